/*
 * Turns a tap in the share chooser into the matching share action. A non-null medium is saved
 * first; then email opens a mailto link, SMS opens an smsto composer, and other media are routed
 * by share type. Facebook and Twitter open the message composer when credentials are stored, or
 * otherwise copy the share fields onto the owner and open a login browser; any other type opens
 * the system chooser. The email and SMS launches print their exceptions, and anything else thrown
 * is dropped silently.
 */
package com.camera.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.config.AppConfig;
import com.pridevan.newUI.MessageComposerActivity;
import com.pridevan.newUI.SocialBrowserActivity;
import com.pridevan.newUI.ResultData;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.util.AppPreferences;

/**
 * Handles a tap in the share chooser. position indexes the parallel vectors of the ResultData, so
 * every vector read here needs an entry at that index.
 */
final class ShareDialogListener implements DialogInterface.OnClickListener {
    /**
     * socialType and the share fields on owner are written here for the browser login path, and
     * facebookUrl and twitterUrl are read from it.
     */
    final AppState owner;
    private final ResultData shareData;
    private final Context context;

    ShareDialogListener(AppState appState, ResultData historyItem, Context context2) {
        this.owner = appState;
        this.shareData = historyItem;
        this.context = context2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        try {
            // This plain-text SEND intent is only used by the chooser fallback; the email and SMS
            // branches replace it.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "intARact Share");
            intent.putExtra("android.intent.extra.TEXT", this.shareData.getShareTexts().elementAt(position));
            // The getShareMediums entry names the share medium. It is saved before dispatch, so
            // the share is recorded even if the target fails to launch.
            String shareMedium = this.shareData.getShareMediums().elementAt(position);
            if (shareMedium != null) {
                AppState.getInstance(this.context).saveShare(shareMedium, this.shareData.getSourceId());
            }
            // Matching ignores case, so "Email" also counts. A null medium skips the save above
            // and then makes toLowerCase throw, which the outer catch swallows, so no share
            // starts.
            if (this.shareData.getShareMediums().elementAt(position).toLowerCase().equals("email")) {
                String shareEmailSub = this.shareData.getShareSubjects().elementAt(position);
                String shareEmailBody = this.shareData.getShareTitles().elementAt(position);
                // The mail app opens only when both subject and title are present; otherwise the
                // tap ends after the share was saved.
                if (!(shareEmailBody == null || shareEmailSub == null)) {
                    try {
                        // The context must be a BaseActivity for the launch below; if the cast
                        // fails, the catch here prints the error.
                        intent = new Intent("android.intent.action.VIEW");

                        StringBuilder uriText = new StringBuilder("mailto:");
                        // Uri.encode escapes spaces and reserved characters, e.g. subject "Hi
                        // there" gives mailto:?subject=Hi%20there, with no recipient set.
                        uriText.append("?subject=" + Uri.encode(shareEmailSub));
                        uriText.append("&body=" + Uri.encode(shareEmailBody));
                        intent.setData(Uri.parse(uriText.toString()));
                        ((BaseActivity)this.context).startActivity(intent);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (this.shareData.getShareMediums().elementAt(position).toLowerCase().equals("sms")) {
                try {
                    Uri smsUri = Uri.parse("smsto:");
                    intent = new Intent("android.intent.action.SENDTO", smsUri);
                    // smsto: without a number leaves the recipient to the user; the message body
                    // is the share title.
                    intent.putExtra("sms_body", this.shareData.getShareTitles().elementAt(position));
                    ((BaseActivity)this.context).startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Other media are routed by the getShareTypes entry, not getShareMediums:
                // "facebook" and "twitter" open their composers, any other value the SEND chooser.
                this.owner.socialType = this.shareData.getShareTypes().elementAt(position).toLowerCase();
                Intent i;
                if (this.owner.socialType.equalsIgnoreCase("facebook")) {
                    // With a stored Facebook id the composer opens directly, carrying the share
                    // title, link, images, keyword, unique id and that Facebook id.
                    if (AppPreferences.getInstance(this.context).hasFacebookId()) {
                        String facebookId = AppPreferences.getInstance(this.context).getFacebookId();
                        Intent i0 = new Intent(this.context, MessageComposerActivity.class);
                        i0.putExtra("share_message", this.shareData.getShareTitles().elementAt(position));
                        i0.putExtra("uid", AppConfig.getInstance().uniqueId.trim());
                        i0.putExtra("apptype", "intaract");
                        i0.putExtra("facebookid", facebookId);
                        i0.putExtra("intraactkeyword", this.shareData.getSourceId());
                        i0.putExtra("share_thumnail", this.shareData.getShareThumbnails().elementAt(position));
                        i0.putExtra("share_image", this.shareData.getShareImages().elementAt(position));
                        i0.putExtra("share_link", this.shareData.getShareTexts().elementAt(position));
                        ((BaseActivity)this.context).startActivity(i0);
                    } else {
                        ((BaseActivity)this.context).showProcessingBar("Loading...");
                        // Without an id the share fields are copied onto owner before the login
                        // browser starts, so they remain available after this listener returns.
                        this.owner.shareBody = this.shareData.getShareTitles().elementAt(position);
                        this.owner.shareKeyword = this.shareData.getSourceId();
                        this.owner.shareThumbnail = this.shareData.getShareThumbnails().elementAt(position);
                        this.owner.shareImage = this.shareData.getShareImages().elementAt(position);
                        this.owner.shareLink = this.shareData.getShareTexts().elementAt(position);
                        i = new Intent(this.context, SocialBrowserActivity.class);
                        // The processing bar is shown only around this launch and is hidden as
                        // soon as startActivityForResult returns.
                        i.putExtra("url", this.owner.facebookUrl);
                        ((BaseActivity)this.context).startActivityForResult(i, SocialBrowserActivity.REQUEST_CODE_BROWSER);
                        ((BaseActivity)this.context).hideProcessingBar();
                    }
                } else if (this.owner.socialType.equalsIgnoreCase("twitter")) {
                    // Same as the Facebook branch, but the composer receives the stored Twitter
                    // token and secret instead of a Facebook id.
                    if (AppPreferences.getInstance(this.context).hasTwitterCredentials()) {
                        String accessToken = AppPreferences.getInstance(this.context).getTwitterAu();
                        String accessTokenSecret = AppPreferences.getInstance(this.context).getTwitterAus();
                        Intent i2 = new Intent(this.context, MessageComposerActivity.class);
                        i2.putExtra("share_message", this.shareData.getShareTitles().elementAt(position));
                        i2.putExtra("uid", AppConfig.getInstance().uniqueId.trim());
                        i2.putExtra("apptype", "intaract");
                        i2.putExtra("twitter_ot", accessToken);
                        i2.putExtra("twitter_ots", accessTokenSecret);
                        i2.putExtra("intraactkeyword", this.shareData.getSourceId());
                        i2.putExtra("share_thumnail", this.shareData.getShareThumbnails().elementAt(position));
                        i2.putExtra("share_image", this.shareData.getShareImages().elementAt(position));
                        i2.putExtra("share_link", this.shareData.getShareTexts().elementAt(position));
                        ((BaseActivity)this.context).startActivity(i2);
                    } else {
                        ((BaseActivity)this.context).showProcessingBar("Loading...");
                        this.owner.shareBody = this.shareData.getShareTitles().elementAt(position);
                        this.owner.shareKeyword = this.shareData.getSourceId();
                        this.owner.shareThumbnail = this.shareData.getShareThumbnails().elementAt(position);
                        this.owner.shareImage = this.shareData.getShareImages().elementAt(position);
                        this.owner.shareLink = this.shareData.getShareTexts().elementAt(position);
                        i = new Intent(this.context, SocialBrowserActivity.class);
                        // The Twitter login is started with request code 2, the Facebook one with
                        // SocialBrowserActivity.REQUEST_CODE_BROWSER.
                        i.putExtra("url", this.owner.twitterUrl);
                        ((BaseActivity)this.context).startActivityForResult(i, 2);
                        ((BaseActivity)this.context).hideProcessingBar();
                    }
                } else {
                    ((BaseActivity)this.context).startActivity(Intent.createChooser(intent, "Share"));
                }
            }
        }
        catch (Exception ignore) {
        }
        return;
    }
}
