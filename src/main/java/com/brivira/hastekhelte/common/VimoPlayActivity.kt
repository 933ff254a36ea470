/*
 * Reads a link from the launching intent, takes a numeric video id from it, and plays that video
 * in the layout's VimeoPlayerView; the id has to be parsed before setupView runs, because the
 * player is initialized with it.
 */
package com.brivira.hastekhelte.common

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView
import com.brivira.hastekhelte.R

class VimoPlayActivity : AppCompatActivity() {

    private var LinkNum = 0
    private var Link: String = ""
    var REQUEST_CODE = 1234

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vimo_play)
        supportActionBar?.hide()

        // A missing extra becomes "", so nothing is played.
        Link = intent.getStringExtra("Link").orEmpty()
        if (Link != "") {
            val l = Link.split("/").toTypedArray()
            Log.d("l link", "onCreate: " + Link)
            // The video id is the fourth '/'-separated part of the link
            LinkNum = l.get(3).toInt()
            Log.d("Link", LinkNum.toString())
            setupView()
        }
    }

    private fun setupView() {

        // The player is registered with the activity's lifecycle before it is initialized and
        // started.
        lifecycle.addObserver(findViewById<VimeoPlayerView>(R.id.vimeoPlayer))
        findViewById<VimeoPlayerView>(R.id.vimeoPlayer).initialize(true, LinkNum)
        var chk = findViewById<VimeoPlayerView>(R.id.vimeoPlayer).isHardwareAccelerated
        Log.d("CX", chk.toString())
        findViewById<VimeoPlayerView>(R.id.vimeoPlayer).play()
    }
}
