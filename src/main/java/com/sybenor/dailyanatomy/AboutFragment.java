/*
 * Shows a static about screen by inflating the about layout and filling its text view with fixed
 * advice text and a version string.
 */
package com.sybenor.dailyanatomy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AboutFragment extends Fragment {

    /**
     * Assigned only in onCreateView, so it stays null until the fragment's view has been created.
     */
    public TextView aboutText;

    // Creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout
        View view = inflater.inflate(R.layout.about_fragment, container, false);

        aboutText = (TextView) view.findViewById(R.id.textView);
        // The "\n\n" pairs separate the text into paragraphs, and the run of four newlines before
        // the version leaves a larger gap above it.
        aboutText.setText("'Practice makes perfect.' 'Use it or lose it.' 'Consistent action creates consistent results.'\n\n" +
                "In learning anatomy it's easy to forget much of what you have learnt. It's a large topic, " +
                "and daily prompts to think about structures and regions of the body " +
                "will help you reinforce things you've learnt, and identify weaknesses in " +
                "your understanding. In these daily questions you will encounter easy questions that " +
                "are only easy because you know the answer, and questions on topics that you have not yet covered. " +
                "Go, look them up, and answer the question.\n\n" +
                "Keep adding to your total score, keep that run streak going, keep your knowledge fresh.\n\n" +
                "\n\nv1.3"
        );

        return view;

    }

} // AboutFragment
