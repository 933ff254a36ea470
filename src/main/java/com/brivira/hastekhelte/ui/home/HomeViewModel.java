/*
 * A ViewModel with no state or methods of its own.
 */
package com.brivira.hastekhelte.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
