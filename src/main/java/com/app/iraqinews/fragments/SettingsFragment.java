/*
 * Lets the user switch three notification topics on or off and step the article font size, and
 * saves each choice in shared preferences. init_fragment relies on the widgets that init_views
 * looks up, so init_views must run first or those fields are null. Each notification choice is
 * stored in the APP_PREF file and mirrored as a OneSignal tag on this device. The font size is
 * stored in the WEBVIEW file under WEBVIEW_FONT_SIZE.
 */
package com.app.iraqinews.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.iraqinews.R;
import com.app.iraqinews.base.BaseFragment;
import com.onesignal.OneSignal;

public class SettingsFragment extends BaseFragment {

    private RadioButton rb_notifications_on, rb_notifications_off, radio_off, radio_on, youtube_off, youtube_on;
    private SharedPreferences sharedPreferences;
    private ImageView btn_increase_font, btn_decrease_font;
    private TextView tv_fontSize;

    /**
     * Current font size. init_fragment replaces it with the stored value, and each button press
     * changes it by 2 before saving.
     */
    int fontSize = 12;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void init_views() {
        super.init_views();
        btn_increase_font = base.findViewById(R.id.btn_increase_font);
        btn_decrease_font = base.findViewById(R.id.btn_decrease_font);
        tv_fontSize = base.findViewById(R.id.tv_fontSize);

        // rb_off and rb_on are the general news pair; the radio_* and youtube_* pairs work the
        // same way for their topics.
        rb_notifications_off = base.findViewById(R.id.rb_off);
        rb_notifications_on = base.findViewById(R.id.rb_on);

        radio_on = base.findViewById(R.id.radio_on);
        radio_off = base.findViewById(R.id.radio_off);

        youtube_off = base.findViewById(R.id.youtube_off);
        youtube_on = base.findViewById(R.id.youtube_on);
    }

    @Override
    public void init_fragment(Bundle savedInstanceState) {
        // APP_PREF holds the three notification flags. A missing key reads as false, so a fresh
        // install shows every topic as off.
        sharedPreferences = base.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);

        // This editor is created once and captured by both font listeners, so every click reuses
        // it and then calls apply().
        SharedPreferences sp = base.getSharedPreferences("WEBVIEW", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // A missing key yields 14. For example, with 16 stored, the first increase saves 18.
        fontSize = sp.getInt("WEBVIEW_FONT_SIZE", 14);

        // The saved state is restored before any listener is attached, so checking these buttons
        // here does not resend or delete tags.
        if (!sharedPreferences.getBoolean("notifications", false)) {
            rb_notifications_off.setChecked(true);
        } else {
            rb_notifications_on.setChecked(true);
        }

        if (!sharedPreferences.getBoolean("radio_notifications", false)) {
            radio_off.setChecked(true);
        } else {
            radio_on.setChecked(true);
        }

        if (!sharedPreferences.getBoolean("youtube_notifications", false)) {
            youtube_off.setChecked(true);
        } else {
            youtube_on.setChecked(true);
        }


        // Only the on button has a listener, so turning a topic off relies on this button becoming
        // unchecked, which delivers b as false.
        rb_notifications_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When b is true, the flag is stored and the News tag is sent. When b is false,
                // the flag is cleared and the tag is deleted, so the preference and the tag stay
                // in step.
                if (b) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("notifications", true);
                    editor.apply();
                    OneSignal.sendTag("News", "News");
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("notifications", false);
                    editor.apply();
                    OneSignal.deleteTag("News");
                }

            }
        });

        // Same pattern for the radio topic, using the key radio_notifications and the tag Radio.
        radio_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("radio_notifications", true);
                    editor.apply();
                    OneSignal.sendTag("Radio", "Radio");
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("radio_notifications", false);
                    editor.apply();
                    OneSignal.deleteTag("Radio");
                }

            }
        });

        // Same pattern for the video topic, using the key youtube_notifications and the tag Video.
        youtube_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("youtube_notifications", true);
                    editor.apply();
                    OneSignal.sendTag("Video", "Video");
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("youtube_notifications", false);
                    editor.apply();
                    OneSignal.deleteTag("Video");
                }

            }
        });

        btn_increase_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size moves in steps of 2; from 14, one press saves 16 and updates the label
                // to show 16.
                fontSize += 2;
                editor.putInt("WEBVIEW_FONT_SIZE", fontSize).apply();
                // The label shows the new size in parentheses after fixed text.
                tv_fontSize.setText("حجم الخط (" + fontSize + ")");
            }
        });
        btn_decrease_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the increase; from 14, one press saves 12.
                fontSize -= 2;
                editor.putInt("WEBVIEW_FONT_SIZE", fontSize).apply();
                tv_fontSize.setText("حجم الخط (" + fontSize + ")");
            }
        });
    }

    @Override
    public void init_events() {

    }
}
