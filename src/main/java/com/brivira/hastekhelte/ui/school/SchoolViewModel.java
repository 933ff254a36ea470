package com.brivira.hastekhelte.ui.school;

import androidx.lifecycle.ViewModel;

/**
 * Empty ViewModel obtained by SchoolFragment; it holds no state.
 */
public class SchoolViewModel extends ViewModel {

    public SchoolViewModel() {

    }

}
