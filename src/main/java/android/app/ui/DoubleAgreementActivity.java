/*
 * Shows the user agreement and privacy policy as one paragraph with two tappable titles, then
 * waits for a decision that the caller gets as the activity result. Agreeing stores the agreement
 * flag through Spu and returns RESULT_OK, whether it comes from the button or from the refusal
 * dialog. Refusing, by button or by the back key, only opens a dialog, and only a refusal inside
 * that dialog returns RESULT_CANCELED.
 */
package android.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.utils.Spu;

/**
 * 用户协议与隐私政策: agree -> RESULT_OK; refuse asks once more, refusing again -> RESULT_CANCELED.
 */
public class DoubleAgreementActivity extends BaseAppCompatActivity {

    public static void start(Activity activity) {
        // The caller gets the outcome in onActivityResult under request code 1010, so the activity
        // passed in must be the one that handles that code.
        activity.startActivityForResult(new Intent(activity, DoubleAgreementActivity.class), 1010);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmta_double_agreement);
        hideActionBar();

        // Each appendLink call records the builder length before it appends, so each span covers
        // exactly its bracketed title and the fixed text around it stays plain.
        SpannableStringBuilder sb = new SpannableStringBuilder("欢迎使用！请您仔细阅读");
        appendLink(sb, getString(R.string.user_agreement_title), getString(R.string.xmta_assets_html_file_name_user_agreement));
        sb.append("和");
        appendLink(sb, getString(R.string.privacy_policy_title), getString(R.string.xmta_assets_html_file_name_privacy_policy));
        sb.append("，点击“同意”即表示您已阅读并同意上述条款。");
        TextView content = findViewById(R.id.tv_agreement_content);
        content.setText(sb);
        // Without LinkMovementMethod the ClickableSpans are drawn but tapping them does nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
        findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefuseDialog();
            }
        });
    }

    /**
     * Appends 《title》 and makes exactly that range open the named assets HTML file in WebHtmlUI;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later out of the link.
     */
    private void appendLink(SpannableStringBuilder sb, final String title, final String fileName) {
        int start = sb.length();
        sb.append("《").append(title).append("》");
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebHtmlUI.startAsset(DoubleAgreementActivity.this, title, fileName);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void agree() {
        // The choice is written under the name of the agreement constant, so it is recorded apart
        // from the result the caller receives.
        Spu.putBoolean(Spu.VSpu.agreement.name(), true);
        setResult(RESULT_OK);
        finish();
    }

    private void showRefuseDialog() {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您需要同意" + getString(R.string.user_agreement_title) + "和"
                        + getString(R.string.privacy_policy_title) + "后才能使用本应用。")
                .setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agree();
                    }
                })
                .setNegativeButton("仍然拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Back never leaves this screen on its own: it asks the same question as the refuse button, so
     * the activity ends only through a choice.
     */
    @Override
    public void onBackPressed() {
        showRefuseDialog();
    }
}
