package com.valtaza.jigsaw.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The puzzle (collage) view that ActivityPicture2Binding holds. No screen of the app uses it yet, so it only
 * takes its place in the layout.
 */
public class PuzzleView extends View {

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
