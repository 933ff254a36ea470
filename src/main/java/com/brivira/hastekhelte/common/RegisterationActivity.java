/*
 * Collects name, mobile number, email and password, checks them locally, and submits them through
 * API.Registration. The request result arrives through an InterfaceAPI.Registration callback.
 * Success parses the returned user ids and opens OptionActivity with those ids and the typed
 * values, and failure only restores the form. While a request is pending, the login button is
 * hidden and a progress dialog is shown; both callback methods undo that.
 */
package com.brivira.hastekhelte.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.brivira.hastekhelte.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterationActivity extends AppCompatActivity {

    Context context;
    ProgressDialog progressDialog;
    Button btnLogin;
    API api;
    EditText etFullUserName,etmobileNo,etEmail,etPassword,etCPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration);
        getSupportActionBar().hide();
        context = this;

        // Built once and reused for every submit, so show and dismiss always act on the same
        // dialog.
        progressDialog = new ProgressDialog(context);

        progressDialog.setMessage("Loading...");
        api=new API();
        etFullUserName = findViewById(R.id.etFullUserName);
        etmobileNo = findViewById(R.id.etmobileNo);
        // The email text comes from the view with id etUserName.
        etEmail = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        etCPassword = findViewById(R.id.etCPassword);



        btnLogin = findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declared final because the anonymous callback below captures them and sends them
                // on to OptionActivity after the request returns.
                final String Name= etFullUserName.getText().toString();
                final String MobileNo= etmobileNo.getText().toString();
                final String Email= etEmail.getText().toString();
                final String Password= etPassword.getText().toString();
                String CPassword= etCPassword.getText().toString();
                // Checks run in field order and stop at the first problem, so only one field at a
                // time shows an error and takes focus. For example, with both name and email
                // empty, only the name field is flagged.
                if(Name.equals("")){
                    etFullUserName.setError("Enter name");
                    etFullUserName.requestFocus();
                }else if(MobileNo.equals("")){
                    etmobileNo.setError("Enter mobile number");
                    etmobileNo.requestFocus();
                }else if(Email.equals("")){
                    etEmail.setError("Enter email");
                    etEmail.requestFocus();
                }else if(Password.equals("")){
                    etPassword.setError("Enter password");
                    etPassword.requestFocus();
                }else if(CPassword.equals("")){
                    etCPassword.setError("Enter confirm password");
                    etCPassword.requestFocus();
                }else if(!CPassword.equals(Password)){
                    Common.alertDialog(context,"password and confirm password not match");
                }else {
                    progressDialog.show();
                    // Hiding the button stops a second submit while this request is pending.
                    // Success and Error each make it visible again.
                    btnLogin.setVisibility(View.INVISIBLE);
                    InterfaceAPI.Registration result = new InterfaceAPI.Registration() {
                        @Override
                        public void Success(JSONObject response) {
                            btnLogin.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                            String data = null;
                            try {
                                // The "data" value is read as a string and then parsed again as
                                // its own JSON object. A missing "data", "UID" or "UserId" key
                                // throws JSONException and leads to the toast below.
                                data = response.getString("data");
                                Log.d("regdebug", "Success: "+response);
                                JSONObject jsonObject=new JSONObject(data);
                                String UID=jsonObject.getString("UID");
                                String UserId=jsonObject.getString("UserId");
                                // Only UID and UserId come from the server; the name, mobile
                                // number, email and password forwarded here are the values typed
                                // into the form.
                                Intent intent=new Intent(context,OptionActivity.class);
                                intent.putExtra("UID",UID);
                                intent.putExtra("UserId",UserId);
                                intent.putExtra("Name",Name);
                                intent.putExtra("MobileNo",MobileNo);
                                intent.putExtra("Email",Email);
                                intent.putExtra("Password",Password);
                                startActivity(intent);

                            } catch (JSONException e) {
                                // The button and dialog were already restored at the top of
                                // Success, so the user can retry after this toast.
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void Error(VolleyError error) {
                            // Nothing is shown to the user here beyond restoring the dialog and
                            // button.
                            progressDialog.dismiss();
                            btnLogin.setVisibility(View.VISIBLE);
                        }
                    };
                    // The callback is built first so that API.Registration can call back to it.
                    api.Registration(context,result,Email,Password,Name,MobileNo);
                }
            }
        });
    }
}
