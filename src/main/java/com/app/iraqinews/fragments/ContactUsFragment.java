/*
 * Shows the app's contact details and opens email, the dialer, social apps or the browser from its
 * buttons. getInfo fetches the details once, when the view is created. On success it writes the
 * email and phone into the two text views and keeps the About data for the click handlers.
 * init_views finds the views on the host activity, and init_events attaches a handler to each
 * button that builds an intent from the About fields.
 */
package com.app.iraqinews.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.iraqinews.R;
import com.app.iraqinews.base.BaseFragment;
import com.app.iraqinews.models.About;
import com.app.iraqinews.models.GetAboutResponse;
import com.app.iraqinews.tools.AppObservable;
import com.app.iraqinews.tools.NetworkClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Contact screen. Every click handler reads fields from `about`, which only a successful getInfo
 * response assigns, and does nothing before then.
 */
public class ContactUsFragment extends BaseFragment {

    TextView sendTextView;
    EditText messageEditText;
    TextView mailTextView;
    TextView phoneTextView;
    EditText subjectEditText;

    private ImageView btn_instagram, btn_twitter, btn_fb, btn_site, btn_youtube, btn_email;
    /**
     * Holds the getInfo request so that onDestroy can cancel it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Null until getInfo succeeds; the handlers do nothing while it is.
     */
    About about;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request starts before the layout is inflated, and its success callback later writes
        // to views that init_views looks up.
        getInfo();
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void init_fragment(Bundle savedInstanceState) {

    }

    @Override
    public void init_events() {

        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (about == null) return;
                String subject = subjectEditText.getText().toString();
                String message = messageEditText.getText().toString();

                // EXTRA_EMAIL takes an array, and here it holds the single address from about.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{about.getEmail()});

                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);

                //need this to prompts email client only
                email.setType("message/rfc822");

                // The chooser title comes from a string resource, and the user picks a client for
                // the prepared message.
                startActivity(Intent.createChooser(email, getResources().getString(R.string.choose_email_client)));
            }
        });


        phoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (about == null) return;
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + about.getPhone_number()));
                startActivity(dialIntent);
            }
        });
        btn_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (about == null) return;
                // The "_u/" path combined with setPackage aims the intent at the Instagram app.
                Uri uri = Uri.parse("http://instagram.com/_u/" + about.getInstagram());
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                instagramIntent.setPackage("com.instagram.android");

                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + about.getInstagram())));
                }
            }
        });

        btn_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (about == null) return;
                Intent intent;
                try {
                    // get the Twitter app if possible
                    base.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + about.getTwitter()));
                    // NEW_TASK starts the Twitter app in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } catch (Exception e) {
                    //  else : Open in Browser.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + about.getTwitter()));
                }
                startActivity(intent);
            }
        });

        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";

                try {
                    String facebookUrl = "https://www.facebook.com/" + about.getFacebook();
                    PackageManager packageManager = base.getPackageManager();
                    try {

                        int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                        if (versionCode >= 3002850) { //newer versions of fb app
                            url = "fb://facewebmodal/f?href=" + facebookUrl;
                        } else { //older versions of fb app
                            url = "fb://page/" + about.getFacebook();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        url = facebookUrl; //normal web url
                    }
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                    facebookIntent.setData(Uri.parse(url));
                    startActivity(facebookIntent);

                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }
        });

        btn_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (about == null) return;
                String url = about.getWebsite();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }


                Intent app_website_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(app_website_intent);
            }
        });

        btn_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (about == null) return;
                try {

                    // Opens the channel URL built from the youtube field, and the catch block
                    // starts the same intent again.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/channel/" + about.getYoutube())));

                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/channel/" + about.getYoutube())));

                }
            }
        });

        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (about == null) return;

                // ACTION_SENDTO with a mailto URI limits the choice to email apps, unlike the
                // ACTION_SEND handler above.
                Intent emailSelectorIntent = new Intent(Intent.ACTION_SENDTO);
                emailSelectorIntent.setData(Uri.parse("mailto:" + about.getEmail()));
                startActivity(Intent.createChooser(emailSelectorIntent, "Choose Contact"));

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so that its answer reaches no views of a closed screen.
        if (disposable != null && !disposable.isDisposed())
            disposable.clear();
    }

    @Override
    public void init_views() {
        super.init_views();

        // Looked up on the host activity `base`, the same as in the other fragments.
        phoneTextView = base.findViewById(R.id.tv_phone);
        mailTextView = base.findViewById(R.id.tv_mail);
        subjectEditText = base.findViewById(R.id.subject_edit_text);
        messageEditText = base.findViewById(R.id.message_edit_text);
        sendTextView = base.findViewById(R.id.sendTV);
        btn_fb = base.findViewById(R.id.btn_fb);

        btn_twitter = base.findViewById(R.id.btn_twitter);

        btn_site = base.findViewById(R.id.btn_site);
        btn_youtube = base.findViewById(R.id.btn_youtube);
        btn_email = base.findViewById(R.id.btn_mail);
        btn_instagram = base.findViewById(R.id.btn_instagram);


    }


    /**
     * Sends only the app key; the response's data becomes `about`.
     */
    public void getInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("appKey", "YOUR_APP_KEY");

        Observable<GetAboutResponse> observable = NetworkClient.getRetrofitApi(base).getInfo(map);

        disposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AppObservable<GetAboutResponse>(base) {

                    @Override
                    public void onSuccess(GetAboutResponse response) {

                        // The texts are set before `about` is assigned, and from that point on the
                        // click handlers act.
                        mailTextView.setText(response.getData().getEmail());
                        phoneTextView.setText(response.getData().getPhone_number());
                        about = response.getData();

                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure only delegates to AppObservable, so `about` stays null and the
                        // handlers keep returning early.
                        super.onFailed(code);
                    }

                }));
    }


}
