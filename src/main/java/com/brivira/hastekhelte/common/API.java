/*
 * Wraps each backend call in a Volley POST: the public methods build a form of named fields with
 * params and pass it to post, with the callback's Success and Error as listeners. post creates one
 * request queue per API object on first use and appends the call name to base_url. Replies arrive
 * as text and are parsed to JSON before Success is called; a parse failure goes to Error instead.
 */
package com.brivira.hastekhelte.common;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brivira.hastekhelte.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend calls. Each posts its fields as a form to base_url followed by the call's name; a
 * JSON reply goes to the callback's Success, a failed request or a reply that is not JSON to Error.
 */
public class API {

    /**
     * Created lazily by post from the application context, so the queue does not hold on to the
     * calling Activity; all calls on the same API object share it.
     */
    RequestQueue requestQueue;

    public void Registration(Context context, InterfaceAPI.Registration result, String Email, String Password, String Name, String MobileNo) {
        post(context, "Registration", params("Email", Email, "Password", Password, "Name", Name, "MobileNo", MobileNo),
                result::Success, result::Error);
    }

    public void Login(Context context, InterfaceAPI.Login result, String Email, String Password) {
        post(context, "Login", params("Email", Email, "Password", Password), result::Success, result::Error);
    }

    public void Student(Context context, InterfaceAPI.Student result, String SchoolName, String ClassID, String Email, String Password,
                        String Name, String MobileNo, String Address, String UID, String UserId) {
        // The class field is sent under the key Classid, not ClassID.
        post(context, "Student", params("SchoolName", SchoolName, "Classid", ClassID, "Email", Email, "Password", Password,
                "Name", Name, "MobileNo", MobileNo, "Address", Address, "UID", UID, "UserId", UserId), result::Success, result::Error);
    }

    public void Spoken(Context context, InterfaceAPI.Spoken result, String SpokenName, String Name, String MobileNo, String Address,
                       String UID, String UserId) {
        post(context, "Spoken", params("SpokenName", SpokenName, "Name", Name, "MobileNo", MobileNo, "Address", Address,
                "UID", UID, "UserId", UserId), result::Success, result::Error);
    }

    public void Coaching(Context context, InterfaceAPI.Coaching result, String Type, String Name, String UID, String UserId,
                         String MobileNo, String Address) {
        post(context, "Coaching", params("Type", Type, "Name", Name, "UID", UID, "UserId", UserId, "MobileNo", MobileNo,
                "Address", Address), result::Success, result::Error);
    }

    public void SchoolList(Context context, InterfaceAPI.SchoolList result) {
        // Sends an empty form, because the list calls take no fields.
        post(context, "SchoolList", params(), result::Success, result::Error);
    }

    public void ClassList(Context context, InterfaceAPI.ClassList result) {
        post(context, "ClassList", params(), result::Success, result::Error);
    }

    public void StudentCheckSchool(Context context, InterfaceAPI.StudentCheckSchool result, String UID) {
        post(context, "StudentCheckSchool", params("UID", UID), result::Success, result::Error);
    }

    public void VideoList(Context context, InterfaceAPI.VideoList result, String ClassName) {
        post(context, "VideoList", params("ClassName", ClassName), result::Success, result::Error);
    }

    public void SpokenVideo(Context context, InterfaceAPI.SpokenVideo result, String UID, String Role) {
        post(context, "SpokenVideo", params("UID", UID, "Role", Role), result::Success, result::Error);
    }

    /**
     * Pairs the arguments as key, value, key, value: params("UID", "7") gives {UID=7}. An odd
     * count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its
     * last value.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private void post(Context context, String call, Map<String, String> params,
                      Response.Listener<JSONObject> success, Response.ErrorListener error) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // The call name is appended directly, with no separator added here.
        String url = context.getString(R.string.base_url) + call;
        // Volley delivers both listeners on the main thread, so Success and Error may touch views.
        requestQueue.add(new StringRequest(Request.Method.POST, url, response -> {
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                // A reply that is not a JSON object becomes a ParseError, and the return keeps
                // Success from running without an object.
                error.onErrorResponse(new ParseError(e));
                return;
            }
            success.onResponse(json);
        }, error) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }
}
