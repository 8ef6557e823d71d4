/*
 * Shows a slide-down consent panel inside the supplied container, but only when the default
 * locale's country is in a fixed European list and the "isFirstRun" preference is still true.
 * Accepting stores false for that flag, slides the panel out, removes it and then calls
 * onAccepted. Refusing only calls onRefused. When no panel is needed, onAccepted is posted 250 ms
 * later on a Handler instead. All of this runs from the constructor, and notYetAccepted repeats
 * the same preference and locale test.
 */
package library.bravabex.com.clelibrary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * This class creates the cookie information dialog.
 */
public class CookieInformation
{
    Context context;
    ViewGroup container;
    CookieListener cookieListener;
    TextView txtCookieCaption, txtCookieMsdg1;
    Button btnCookieAccept, btnCookieRefuses;
    RelativeLayout layoutDialog, cookieLayout;
    TextView txtLink;
    /**
     * Private preference file "localPreferences" holding the "isFirstRun" flag, read by the
     * constructor and notYetAccepted and written only by the accept button.
     */
    SharedPreferences sts;

    public CookieInformation(final ViewGroup container, final Context context, final CookieListener cookieListener)
    {
        this.container = container;
        this.context = context;
        this.cookieListener = cookieListener;
        sts = context.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
        // The country comes from the default locale; an empty country code matches no list entry,
        // so the panel is skipped and onAccepted is posted.
        if (isEuropeanCode(Locale.getDefault().getCountry()))
        {
            if (sts.getBoolean("isFirstRun", true))
            {
                final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent and attached to the container later, so the root's
                // own layout attributes are not applied.
                cookieLayout = (RelativeLayout) inflater.inflate(R.layout.cookie_layout, null);
                layoutDialog = (RelativeLayout) cookieLayout.findViewById(R.id.layoutDialog);
                txtLink = (TextView) cookieLayout.findViewById(R.id.txtLink);
                txtLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // The language code from the default locale, for example "de", is placed
                        // in the page path, and the page opens in whatever app handles
                        // ACTION_VIEW.
                        final String url = "http://www.google.com/intl/" + Locale.getDefault().getLanguage() + "/policies/privacy/partners/";
                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
                        myIntent.setData(Uri.parse(url));
                        CookieInformation.this.context.startActivity(myIntent);
                    }
                });

                txtCookieMsdg1 = (TextView) cookieLayout.findViewById(R.id.txtCookieMsg1);

                btnCookieAccept = (Button) cookieLayout.findViewById(R.id.btnCookieOk);
                btnCookieAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // commit writes the flag synchronously, so notYetAccepted already returns
                        // false by the time onAccepted runs.
                        sts.edit().putBoolean("isFirstRun", false).commit();
                        // The panel slides out and is removed only when the animation ends, while
                        // the listener below is notified at once.
                        closeView();
                        if (CookieInformation.this.cookieListener != null)
                        {
                            CookieInformation.this.cookieListener.onAccepted();
                        }
                    }
                });

                btnCookieRefuses = (Button) cookieLayout.findViewById(R.id.btnCookieRefuse);
                btnCookieRefuses.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Refusing neither stores the flag nor removes the panel, so a later
                        // construction shows the panel again.
                        if (CookieInformation.this.cookieListener != null)
                        {
                            CookieInformation.this.cookieListener.onRefused();
                        }
                    }
                });

                // The panel is attached before the slide-down starts so that layoutDialog is laid
                // out when the animation runs.
                container.addView(cookieLayout);
                Animation slideDown = AnimationUtils.loadAnimation(context, R.animator.slidedown_in_anim);
                slideDown.setStartOffset(0);
                slideDown.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                layoutDialog.startAnimation(slideDown);
            } else
            {
                // Posting with a 250 ms delay on a Handler bound to the constructing thread's
                // Looper means onAccepted fires only after the constructor has returned.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run()
                    {
                        if (CookieInformation.this.cookieListener != null)
                        {
                            CookieInformation.this.cookieListener.onAccepted();
                        }
                    }
                }, 250);
            }
        } else
        {
            // Same delayed acceptance as above, for countries outside the list, where no consent
            // is asked.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    if (CookieInformation.this.cookieListener != null)
                    {
                        CookieInformation.this.cookieListener.onAccepted();
                    }
                }
            }, 250);
        }
    }

    public boolean notYetAccepted()
    {
        // A non-European locale gives false even if the user never accepted, because the second
        // test fails.
        return (sts.getBoolean("isFirstRun", true) && isEuropeanCode(Locale.getDefault().getCountry()));
    }

    private void closeView()
    {
        Animation slideUp = AnimationUtils.loadAnimation(context, R.animator.slidedown_out_anim);
        slideUp.setStartOffset(0);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Removal waits for the slide-out to finish; removing earlier would cut the
                // animation off.
                container.removeView(cookieLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        layoutDialog.startAnimation(slideUp);
    }

    private boolean isEuropeanCode(final String iso)
    {
        // Split again on every call and scanned in order until the first match.
        final String CountryCode = "AL,AD,AT,BY,BE,BA,BG,HR,CY,CZ,DK,EE,FO,FI,FR,DE,GI,GR,HU,IS,IE,IT,LV,LI,LT,LU,MK,MT,MD,MC," +
                "NL,NO,PL,PT,RO,RU,SM,RS,SK,SI,ES,SE,CH,UA,GB,VA,RS,IM,RS,ME";
        boolean returnValue = false;
        String[] arrCountry = CountryCode.split(",");
        for (int i = 0; i < arrCountry.length; i++)
        {
            String sCountry = arrCountry[i];
            // The match ignores case, so "fr" from a locale matches "FR"; with no match the loop
            // ends and false is returned.
            if (sCountry.equalsIgnoreCase(iso))
            {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }
}
