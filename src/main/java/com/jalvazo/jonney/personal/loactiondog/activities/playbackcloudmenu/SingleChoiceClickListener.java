/*
 * Callback that receives the index of the chosen item in a single-choice selection.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu;

public interface SingleChoiceClickListener {
     void singleChoice(int which);
}
