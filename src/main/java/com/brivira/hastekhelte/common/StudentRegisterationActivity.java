/*
 * Finishes a user's sign-up from details passed in as Intent extras, then logs the user in. It
 * sends one of three registration requests chosen by Type, and a reply whose "data" contains
 * "Successfully" triggers loadLogin, which opens WelcomeActivity. Students type a school name and
 * pick a class from a searchable dialog. "spoken" users type one name, and any other type gives
 * only an address. The picker is shared state: alertboxemplist builds the dialog, loadSchoolList
 * or loadClassList fill it asynchronously, filter narrows it as the user types, and setSchoolClass
 * stores a picked row and closes it.
 */
package com.brivira.hastekhelte.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.brivira.hastekhelte.R;
import com.brivira.hastekhelte.WelcomeActivity;
import com.brivira.hastekhelte.adapter.SearchAdapter;
import com.brivira.hastekhelte.model.SearchModel;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentRegisterationActivity extends AppCompatActivity {
    /**
     * The activity itself, set in onCreate and used for toasts, dialogs and every API call.
     */
    Context context;
    API api;
    private SearchAdapter searchAdapter;
    /**
     * Full, unfiltered rows of the list last loaded into the picker. Each load replaces it, and
     * filter always reads from it rather than from the adapter.
     */
    private ArrayList<SearchModel> searchModelArrayList;
    ProgressDialog progressDialog;
    /**
     * Empty strings mean "nothing chosen yet", which the submit checks rely on: a student submit
     * with ClassID still "" is refused.
     */
    String SchoolID="",SchoolName="",ClassID="",ClassName="",Type="", UID ="", UserId="", Name="", MobileNo="",
            Email ="", Password="";
    EditText etSchool,etClass,etAddress,etFullUserName,etCPassword,etmobileNo,etEmail,etPassword;
    Button btnLogin;
    /**
     * Both refer to the most recently opened picker. The list loaders write into
     * recyclerviewsearch, so alertboxemplist must set it first.
     */
    Dialog dialogemplist;
    RecyclerView recyclerviewsearch;

    /**
     * Binds the form, copies the extras into fields and shapes the layout by Type before any
     * listener can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_registeration);
        // requireNonNull throws if the theme supplies no action bar, rather than failing later on
        // a null.
        Objects.requireNonNull(getSupportActionBar()).hide();

        context = this;
        // One ProgressDialog is reused for every submit. Each branch of the click handler shows it
        // and dismisses it again on its own success, error or validation path.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        api = new API();

        etSchool = findViewById(R.id.etSchool);
        etClass = findViewById(R.id.etClass);
        etAddress = findViewById(R.id.etAddress);
        btnLogin = findViewById(R.id.btnLogin);

        // With no extras the whole block is skipped: both fields stay visible, Type stays "", and
        // a submit falls through to the coaching request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            UID = bundle.getString("UID");
            UserId = bundle.getString("UserId");
            Name = bundle.getString("Name");
            MobileNo = bundle.getString("MobileNo");
            Email = bundle.getString("Email");
            Password = bundle.getString("Password");
            Type = bundle.getString("Type");

            // Student keeps school and class, "spoken" reuses the school field for its name and
            // hides class, and every other type hides both.
            if (!Type.equals("student")){
                if (Type.equals("spoken")){
                    etSchool.setHint("Enter spoken name");
                    TextInputLayout etClassLayout = findViewById(R.id.etClassLayout);
                    etClassLayout.setVisibility(View.GONE);
                }else {
                    TextInputLayout etSchoolLayout = findViewById(R.id.etSchoolLayout);
                    TextInputLayout etClassLayout = findViewById(R.id.etClassLayout);
                    etSchoolLayout.setVisibility(View.GONE);
                    etClassLayout.setVisibility(View.GONE);
                }
            }
        }

        // Validates the address, then routes by Type to exactly one registration call.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Address = etAddress.getText().toString();
                // The address is required for every type and is read only at submit time.
                if (Address.isEmpty()){
                    Toast.makeText(context, "Please enter address", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The button is hidden while a request is in flight so a second tap cannot
                    // send a duplicate registration. Every validation failure and every callback
                    // makes it visible again.
                    progressDialog.show();
                    btnLogin.setVisibility(View.INVISIBLE);

                    if (Type.equals("student")) {
                        // Only the class selection is checked here. SchoolName is whatever was
                        // read when the class field was last tapped or a school was picked, not
                        // re-read from etSchool now.
                        if (ClassID.equals("")) {
                            progressDialog.dismiss();
                            btnLogin.setVisibility(View.VISIBLE);
                            Common.alertDialog(context, "Select class name");
                        }
                        else {
                            // Any reply whose "data" lacks "Successfully" just restores the form
                            // with no message. A reply without "data" is only logged.
                            InterfaceAPI.Student result = new InterfaceAPI.Student() {
                                @Override
                                public void Success(JSONObject response) {
                                    btnLogin.setVisibility(View.VISIBLE);
                                    progressDialog.dismiss();
                                    try {
                                        String data = response.getString("data");
                                        if (data.contains("Successfully")) {
                                            loadLogin();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void Error(VolleyError error) {
                                    progressDialog.dismiss();
                                    btnLogin.setVisibility(View.VISIBLE);
                                }
                            };
                            // Sends the stored email and password with the rest, so loadLogin can
                            // later sign in with the same pair.
                            api.Student(context, result, SchoolName, ClassID, Email, Password, Name, MobileNo, Address, UID, UserId);
                        }
                    } else if (Type.equals("spoken")){
                        TextInputLayout etClassLayout = findViewById(R.id.etClassLayout);
                        etClassLayout.setVisibility(View.GONE);

                        // For "spoken" the name typed in the school field is taken at submit time
                        // and must be non-empty.
                        SchoolName = etSchool.getText().toString();
                        if (SchoolName.equals("")){
                            progressDialog.dismiss();
                            btnLogin.setVisibility(View.VISIBLE);
                            Toast.makeText(context, "Enter spoken name ", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            InterfaceAPI.Spoken result = new InterfaceAPI.Spoken() {
                                @Override
                                public void Success(JSONObject response) {
                                    btnLogin.setVisibility(View.VISIBLE);
                                    progressDialog.dismiss();
                                    try {
                                        String data = response.getString("data");
                                        if (data.contains("Successfully")) {
                                            loadLogin();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void Error(VolleyError error) {
                                    progressDialog.dismiss();
                                    btnLogin.setVisibility(View.VISIBLE);
                                }
                            };
                            api.Spoken(context, result, SchoolName, Name, MobileNo, Address, UID, UserId);
                        }
                    }
                    else {
                        // Handles every Type other than "student" and "spoken", including "" when
                        // no extras arrived. Type itself is passed so the request carries which
                        // kind it is.
                        InterfaceAPI.Coaching result = new InterfaceAPI.Coaching() {
                            @Override
                            public void Success(JSONObject response) {
                                btnLogin.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                                try {
                                    String data = response.getString("data");
                                    Log.d("Coaching", "Success: "+data);
                                    if (data.contains("Successfully")) {
                                        loadLogin();
                                    }
                                } catch (JSONException e) {
                                    // Unlike the other two branches, a reply missing "data" here
                                    // also shows a toast.
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void Error(VolleyError error) {
                                progressDialog.dismiss();
                                btnLogin.setVisibility(View.VISIBLE);
                            }
                        };
                        api.Coaching(context,result,Type,Name,UID,UserId,MobileNo,Address);
                    }
                }
            }
        });

        // The class field opens the picker instead of taking typed text. It refuses until a school
        // name has been typed, because that name is captured here for the later student request.
        etClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolName = etSchool.getText().toString();
                if (!SchoolName.equals("")){
                    // Argument 1 selects the class list. Any value other than 0 does the same.
                    alertboxemplist(1);
                }
                else {
                    Toast.makeText(context, "Enter School name first", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Logs in with the credentials just registered and stores the returned "data" as the saved
     * login. finishAffinity then clears this task's stack so Back does not return to registration.
     * A failed login shows a message, and the user stays here.
     */
    public void loadLogin(){
        // A fresh instance is made per login, and only its saveLogin is used.
        SharedPreferences sharedPreferences = new SharedPreferences();
        InterfaceAPI.Login result = new InterfaceAPI.Login() {
            @Override
            public void Success(JSONObject response) {
                try {
                    String data = response.getString("data");
                    // The raw "data" string is stored as the saved login before the next screen
                    // opens.
                    sharedPreferences.saveLogin(context,data);
                    Intent intent = new Intent(context, WelcomeActivity.class);
                    startActivity(intent);
                    finishAffinity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {
                // The registration already succeeded by this point, so only the login step is
                // reported as failed.
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        };
        // Uses the email and password from the extras, not from any field on this form.
        api.Login(context,result,Email,Password);
    }

    /**
     * Builds a new dialog on every call, shows it at once and then starts the load, so rows appear
     * when the response arrives. Text typed before then filters the freshly emptied list.
     */
    public void alertboxemplist(int check) {
        dialogemplist = new Dialog(context);
        dialogemplist.setContentView(R.layout.alert_search);
        ImageButton dialogButton = dialogemplist.findViewById(R.id.dialog_button_close);
        recyclerviewsearch = dialogemplist.findViewById(R.id.recyclerviewsearch);
        EditText etsearch = dialogemplist.findViewById(R.id.editTextTextPersonName2);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogemplist.dismiss();
            }
        });
        dialogemplist.show();

        // 0 loads schools, and anything else loads classes.
        if (check == 0){
            loadSchoolList();
        }
        else {
            loadClassList();
        }

        // Only afterTextChanged acts, so each edit refilters the full list from scratch.
        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                filter(text);
            }
        });
    }

    /**
     * A one-column grid gives a plain vertical list. The list is reset before the request so rows
     * from an earlier load never mix in.
     */
    public void loadSchoolList(){
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 1);
        recyclerviewsearch.setLayoutManager(mGridLayoutManager);
        searchModelArrayList = new ArrayList<>();
        InterfaceAPI.SchoolList result = new InterfaceAPI.SchoolList() {
            @Override
            public void Success(JSONObject response) {
                try {
                    // Expects a "Data" array of objects with "Schoolid" and "Name". For example,
                    // three objects yield three SearchModel rows in reply order.
                    JSONArray Data = response.getJSONArray("Data");
                    for (int i = 0; i<Data.length();i++){
                        JSONObject jsonObject = Data.getJSONObject(i);
                        String Schoolid = jsonObject.getString("Schoolid");
                        String Name = jsonObject.getString("Name");
                        searchModelArrayList.add(new SearchModel(Schoolid,Name));
                    }
                    // The adapter is tagged "0" so a pick from this list is handled as a school by
                    // setSchoolClass.
                    searchAdapter = new SearchAdapter(context,searchModelArrayList,"0");
                    recyclerviewsearch.setAdapter(searchAdapter);
                } catch (JSONException e) {
                    // A malformed entry stops the loop before the adapter is set, so earlier rows
                    // are parsed but never shown.
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the dialog stays open and empty.
            @Override
            public void Error(VolleyError error) {

            }
        };
        api.SchoolList(context,result);
    }

    /**
     * Mirrors loadSchoolList, with "Classid" keys and tag "1". The request passes no school, so
     * the same class list is offered whichever school was typed.
     */
    public void loadClassList(){
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 1);
        recyclerviewsearch.setLayoutManager(mGridLayoutManager);
        searchModelArrayList = new ArrayList<>();
        InterfaceAPI.ClassList result = new InterfaceAPI.ClassList() {
            @Override
            public void Success(JSONObject response) {
                try {
                    JSONArray Data = response.getJSONArray("Data");
                    for (int i = 0; i<Data.length();i++){
                        JSONObject jsonObject = Data.getJSONObject(i);
                        String Classid = jsonObject.getString("Classid");
                        String Name = jsonObject.getString("Name");
                        searchModelArrayList.add(new SearchModel(Classid,Name));
                    }
                    searchAdapter = new SearchAdapter(context,searchModelArrayList,"1");
                    recyclerviewsearch.setAdapter(searchAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        };
        api.ClassList(context,result);
    }

    /**
     * Closes the picker first, then stores the choice by its list tag. Any tag other than "0" or
     * "1" only closes the dialog.
     */
    public void setSchoolClass(String ID,String Name,String value){
        dialogemplist.dismiss();
        if (value.equals("0")){
            SchoolID = ID;
            SchoolName = Name;
            etSchool.setText(Name);
            // A new school invalidates the earlier class, so the class is cleared and the student
            // must pick it again before submitting.
            ClassID = "";
            ClassName = "";
            etClass.setText("");
        }
        else if (value.equals("1")){
            // Picking a class leaves the school fields as they were.
            ClassID = ID;
            ClassName = Name;
            etClass.setText(Name);
        }
    }

    public void filter(String text) {
        // "all" in any letter case becomes the empty string, which every name contains, so the
        // full list is restored.
        if (text.toLowerCase().equals("all")){
            text = "";
        }
        ArrayList<SearchModel> filteredList = new ArrayList<>();

        // running a for loop to compare elements.
        for (SearchModel item : searchModelArrayList) {
            // The match is a case-insensitive substring test. For example, "sci" keeps "Science"
            // and "Computer Science" but drops "Arts".
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                // if the item is matched we are
                // adding it to our filtered list.
                filteredList.add(item);
            }
        }

        // at last we are passing that filtered
        // list to our adapter class, once the list has loaded.
        if (searchAdapter != null) {
            // Only the adapter's displayed rows change, and searchModelArrayList keeps every entry
            // for the next keystroke.
            searchAdapter.filterList(filteredList);
        }
    }
}
