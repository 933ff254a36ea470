/*
 * Receives the user's identity fields from the launching intent and shows five course cards, each
 * of which opens StudentRegisterationActivity. The six string fields are shared state: onCreate
 * fills them once from the extras, and every click handler later copies all six into a new intent.
 * The only thing that differs between the cards is the "Type" extra they add, so the next screen
 * learns both who the user is and which course was picked.
 */
package com.brivira.hastekhelte.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.brivira.hastekhelte.R;

public class OptionActivity extends AppCompatActivity {
    /**
     * One card per course choice; each gets a click handler at the end of onCreate.
     */
    CardView cardViewStudent,cardViewSpoken,cardView12English,cardView10English, cardViewMpsc;
    Context context;
    /**
     * Start as empty strings so the handlers still have values to forward when the activity is
     * opened with no extras at all.
     */
    String UID="",UserId="",Name="",MobileNo="",Email="",Password="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        cardViewStudent = findViewById(R.id.cardViewStudent);
        cardViewSpoken = findViewById(R.id.cardViewSpoken);
        cardView12English = findViewById(R.id.cardView12English);
        cardView10English = findViewById(R.id.cardView10English);
        cardViewMpsc = findViewById(R.id.cardViewMpsc);
        getSupportActionBar().hide();
        context=this;
        // When extras exist, each field takes Bundle.getString's result, which is null for a
        // missing key, so a field can become null rather than stay empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            UID=bundle.getString("UID");
            UserId=bundle.getString("UserId");
            Name=bundle.getString("Name");
            MobileNo=bundle.getString("MobileNo");
            Email=bundle.getString("Email");
            Password=bundle.getString("Password");
        }


        // The handlers read the fields only when clicked, so they forward whatever onCreate
        // stored.
        cardViewStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,StudentRegisterationActivity.class);
                intent.putExtra("UID",UID);
                intent.putExtra("UserId",UserId);
                intent.putExtra("Name",Name);
                intent.putExtra("MobileNo",MobileNo);
                intent.putExtra("Email",Email);
                intent.putExtra("Password",Password);
                // The "Type" extra is the only value that tells the target screen which card was
                // chosen, here "student"; the other cards send "spoken", "English12", "English10"
                // and "MPSC".
                intent.putExtra("Type","student");
                startActivity(intent);
            }
        });
        cardViewSpoken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,StudentRegisterationActivity.class);
                intent.putExtra("UID",UID);
                intent.putExtra("UserId",UserId);
                intent.putExtra("Name",Name);
                intent.putExtra("MobileNo",MobileNo);
                intent.putExtra("Email",Email);
                intent.putExtra("Password",Password);
                intent.putExtra("Type","spoken");
                startActivity(intent);
            }
        });
        // The lambda form behaves the same as the anonymous listener classes above.
        cardView12English.setOnClickListener(view -> {
            Intent intent=new Intent(context,StudentRegisterationActivity.class);
            intent.putExtra("UID",UID);
            intent.putExtra("UserId",UserId);
            intent.putExtra("Name",Name);
            intent.putExtra("MobileNo",MobileNo);
            intent.putExtra("Email",Email);
            intent.putExtra("Password",Password);
            intent.putExtra("Type","English12");
            startActivity(intent);
        });
        cardView10English.setOnClickListener(view -> {
            Intent intent=new Intent(context,StudentRegisterationActivity.class);
            intent.putExtra("UID",UID);
            intent.putExtra("UserId",UserId);
            intent.putExtra("Name",Name);
            intent.putExtra("MobileNo",MobileNo);
            intent.putExtra("Email",Email);
            intent.putExtra("Password",Password);
            intent.putExtra("Type","English10");
            startActivity(intent);
        });

        cardViewMpsc.setOnClickListener(view -> {
            Intent intent=new Intent(context,StudentRegisterationActivity.class);
            intent.putExtra("UID",UID);
            intent.putExtra("UserId",UserId);
            intent.putExtra("Name",Name);
            intent.putExtra("MobileNo",MobileNo);
            intent.putExtra("Email",Email);
            intent.putExtra("Password",Password);
            intent.putExtra("Type","MPSC");
            startActivity(intent);
        });
    }
}
