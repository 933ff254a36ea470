package com.brivira.hastekhelte.dashboardslide;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The profile screen; SearchAdapter hands it the school picked from its list.
 */
public class ProfileActivity extends AppCompatActivity {
    String SchoolID = "", SchoolName = "";

    /**
     * Stores only the id and name, in this instance's fields.
     */
    public void setSchoolClass(String ID, String Name, String value) {
        SchoolID = ID;
        SchoolName = Name;
    }
}
