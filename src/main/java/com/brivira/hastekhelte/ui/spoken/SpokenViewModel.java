/*
 * Empty view model with no state, obtained by the spoken screen.
 */
package com.brivira.hastekhelte.ui.spoken;

import androidx.lifecycle.ViewModel;

public class SpokenViewModel extends ViewModel {
}
