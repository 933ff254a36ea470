/*
 * Stores and reads raw JSON strings in one private preferences file named by the app_name string
 * resource, under the keys "Login", "UserDetails" and "StudentCheckSchool". Each save/load pair
 * opens that file afresh and uses one key. loadLoginUserDetails and loadStudentCheckSchool also
 * parse their JSON into the public fields of this instance, so callers must call one of them
 * before reading those fields.
 */
package com.brivira.hastekhelte.common;

import android.content.Context;

import com.brivira.hastekhelte.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferences {

    /**
     * These public fields stay empty until a load method parses stored JSON into them.
     */
    public String access_token = "";
    public String token_type = "";
    public String issued = "";
    public String Username = "";
    public String Password = "";
    public String Role = "";
    public String FullName = "";
    public String UID = "";
    public String UserId = "";
    public String MobileNo = "";
    /**
     * Schoolid, SchoolName, Classid and ClassName are set only by loadStudentCheckSchool.
     */
    public String Schoolid = "";
    public String SchoolName = "";
    public String Classid = "";
    public String ClassName = "";
    public String StudentRole = "";
    public String SpokenRole = "";

    public void saveLogin(Context context,String data){
        String appName = context.getResources().getString(R.string.app_name);
        // Fully qualified because this class's own name hides android.content.SharedPreferences.
        android.content.SharedPreferences savedataSP = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = savedataSP.edit();
        editor.putString("Login",data);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load right after a save already sees the new string.
        editor.apply();
    }

    public String loadLogin(Context context){
        String appName = context.getResources().getString(R.string.app_name);
        android.content.SharedPreferences savedataSP = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        // Returns "" when nothing has been saved under "Login".
        return savedataSP.getString("Login","");
    }
    public void loadLoginUserDetails(Context context){
        String appName = context.getResources().getString(R.string.app_name);
        android.content.SharedPreferences savedataSP = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        String Login = savedataSP.getString("Login","");
        try {

            // With nothing saved, the string is "", so parsing throws and every field keeps its
            // earlier value.
            JSONObject loginJson = new JSONObject(Login);
            access_token = loginJson.getString("access_token");
            token_type = loginJson.getString("token_type");
            issued = loginJson.getString("issued");
            Role = loginJson.getString("Role");
            FullName = loginJson.getString("FullName");
            UID = loginJson.getString("UID");
            UserId = loginJson.getString("UserId");
            Password = loginJson.getString("Password");
            // Username is read from the JSON key "UserName", which differs in case from the field
            // name.
            Username = loginJson.getString("UserName");
            MobileNo = loginJson.getString("MobileNo");
            StudentRole = loginJson.getString("StudentRole");
            SpokenRole = loginJson.getString("SpokenRole");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveUserDetails(Context context,String data){
        String appName = context.getResources().getString(R.string.app_name);
        android.content.SharedPreferences savedataSP = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = savedataSP.edit();
        editor.putString("UserDetails",data);
        editor.apply();

    }
    public String loadUserDetails(Context context){
        String appName = context.getResources().getString(R.string.app_name);
        android.content.SharedPreferences savedataSP = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        // Like loadLogin, this only returns the stored string, or "" when none exists, and sets no
        // fields.
        return savedataSP.getString("UserDetails","");
    }
    public void saveStudentCheckSchool(Context context,String data){
        String appName = context.getResources().getString(R.string.app_name);
        android.content.SharedPreferences savedataSP = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = savedataSP.edit();
        editor.putString("StudentCheckSchool",data);
        editor.apply();
    }
    public String loadStudentCheckSchool(Context context){
        String appName = context.getResources().getString(R.string.app_name);
        android.content.SharedPreferences savedataSP = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        String studentCheckSchool = savedataSP.getString("StudentCheckSchool","");
        try {

            JSONObject studentCheckSchoolJson = new JSONObject(studentCheckSchool);
            Schoolid = studentCheckSchoolJson.getString("Schoolid");
            SchoolName = studentCheckSchoolJson.getString("SchoolName");
            Classid = studentCheckSchoolJson.getString("Classid");
            ClassName = studentCheckSchoolJson.getString("ClassName");

        } catch (JSONException e) {
            e.printStackTrace();
        }
      // Returns the raw stored string, "" when absent, even when parsing failed and the four
      // fields were left unchanged.
      return studentCheckSchool;
    }

}
