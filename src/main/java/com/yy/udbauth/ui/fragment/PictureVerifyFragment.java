/*
 * Shows a picture-code second verification step: the strategy and username come from the fragment
 * arguments, the Base64 picture is decoded off the main thread and shown, and a typed code is
 * handed to the parent fragment with the strategy. setVerifyArguments has to run before the
 * fragment is created, because onCreate reads the bundle and onCreateView reads fields of
 * nextVerify. Tapping the picture or the refresh text sends a refresh request tagged with a
 * timestamp. Refresh and timeout events are acted on only when their context equals the latest
 * tag, so answers to older requests are ignored. onTokenError clears the input after a rejected
 * code.
 */
package com.yy.udbauth.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.tools.OnNextVerifyResultListener;
import com.yy.udbauth.ui.widget.UdbEditText;

public class PictureVerifyFragment extends UdbAuthBaseFragment implements VerifyFragment.OnTokenErrorListener {
    View rootView;
    ImageView pictureImage;
    TextView refreshPicView;
    Button okButton;

    TextView titleView;

    UdbEditText tokenInput;

    // Tag of the latest refresh request, matched against incoming events
    String requestContext = null;

    String picData;
    AuthEvent.NextVerify nextVerify;
    String username;

    View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click replaces the tag, so a late answer to an earlier refresh no longer
            // matches in onRefreshPicEvent; two clicks within the same millisecond would share one
            // tag.
            requestContext = Long.toString(System.currentTimeMillis());
            AuthRequest.RefreshPicReq req = new AuthRequest.RefreshPicReq(username, requestContext);
            sendRequest(req);
        }
    };

    View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Trimming makes input of only spaces count as empty, which shows the toast instead of
            // submitting.
            String selectToken = tokenInput.getText().toString().trim();

            if (TextUtils.isEmpty(selectToken)) {
                showToast(R.string.ua_empty_picture_token);
            } else {
                // When the parent does not implement the listener, a non-empty code is dropped
                // with no feedback.
                if (getParentFragment() instanceof OnNextVerifyResultListener) {
                    ((OnNextVerifyResultListener) getParentFragment()).onVerifyResult(selectToken, nextVerify.strategy);
                }
            }
        }
    };

    /**
     * Values go into the arguments bundle rather than straight into fields, so onCreate restores
     * them from there whenever the fragment is created.
     */
    public void setVerifyArguments(AuthEvent.NextVerify nv, String un) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("nextVerify", nv);
        bundle.putString("username", un);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            nextVerify = (AuthEvent.NextVerify) bundle.getSerializable("nextVerify");
            username = bundle.getString("username");
            // The first picture arrives with the strategy; later pictures come only from refresh
            // events.
            picData = nextVerify.data;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AuthUI.getInstance().getLayoutConfig().ua_fragment_picture_verify, container, false);
        pictureImage = (ImageView) rootView.findViewById(R.id.ua_fragment_verify_img);
        okButton = (Button) rootView.findViewById(R.id.ua_fragment_verify_btn_ok);
        refreshPicView = (TextView) rootView.findViewById(R.id.ua_fragment_verify_btn_refresh_pic);
        tokenInput = (UdbEditText) rootView.findViewById(R.id.ua_fragment_verify_et_token);

        titleView = (TextView) rootView.findViewById(R.id.ua_fragment_verify_txt_title);

        // Prompt title and content are joined with a single space.
        titleView.setText(nextVerify.promptTitle + " " + nextVerify.promptContent);
        pictureImage.setOnClickListener(refreshListener);
        refreshPicView.setOnClickListener(refreshListener);
        okButton.setOnClickListener(okListener);
        tokenInput.setClearButtonId(R.id.ua_fragment_verify_btn_clear_token);
        tokenInput.setHint(nextVerify.selectTitle);

        setTitle(R.string.ua_title_second_verify);
        loadPicture(picData);
        initViews();
        return rootView;
    }

    private void initViews() {
        applyTheme(okButton);
        applyTheme(refreshPicView);
        applyTheme(titleView);
    }

    /**
     * Null data shows a toast and the placeholder shape at once; otherwise decoding runs in an
     * AsyncTask, and onPostExecute updates the view back on the main thread.
     */
    public void loadPicture(String base64Pic) {
        if (base64Pic == null) {
            showToast(R.string.ua_refresh_picture_failed_with_error);
            pictureImage.setImageResource(R.drawable.ua_shape_rectangle);
        } else {
            AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... params) {
                    Bitmap bitmap = null;

                    try {
                        // Malformed Base64 makes decode throw IllegalArgumentException, which is
                        // caught below, and BitmapFactory returns null for bytes that are not an
                        // image, so both cases reach the null branch of onPostExecute.
                        byte[] pic = Base64.decode(params[0], Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        pictureImage.setImageBitmap(bitmap);
                    } else {
                        showToast(R.string.ua_refresh_picture_failed_when_decode);
                        pictureImage.setImageResource(R.drawable.ua_shape_rectangle);
                    }
                    super.onPostExecute(bitmap);
                }
            };

            task.execute(base64Pic);
        }
    }

    @Override
    protected void onRefreshPicEvent(AuthEvent.RefreshPicEvent event) {
        // Any event that arrives before the first refresh click is ignored, since requestContext
        // is still null then.
        if (requestContext != null && requestContext.equals(event.context)) {
            // A uiAction of 0 loads the returned picture; any other value shows the event's own
            // description as a toast and keeps the current image.
            if (event.uiAction == 0) {
                loadPicture(event.pic);
            } else {
                showToastText(event.description);
            }
        }
    }

    @Override
    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
        // Same tag check as refresh events, so only a timeout of the latest refresh request shows
        // a toast.
        if (requestContext != null && requestContext.equals(event.context)) {
            showToast(R.string.ua_timeout_refresh_picture);
        }
    }

    @Override
    public void onTokenError() {
        showToast(R.string.ua_login_failed_with_err_piccode);
        tokenInput.setText("");
        tokenInput.requestFocus();
    }
}
