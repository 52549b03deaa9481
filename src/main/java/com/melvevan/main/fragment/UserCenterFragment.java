/*
 * Shows the signed-in user's header image, name and i-bei balance, a sign-in button and a grid of
 * feature entries. Views are injected with xUtils into a root view that is inflated once and
 * reused across later onCreateView calls. Each time the fragment starts, it asks the server for
 * the sign-in status (type 1) and redraws the user from stored data. Tapping sign-in sends type 2,
 * and a first-time success adds task score and then reloads the user from the server. Both
 * requests share one HttpRequestWrapper created in onAttach, with a callback set just before each
 * send. Grid taps open activities from actions by position.
 */
package com.melvevan.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.melvevan.adapter.UserCenterFunctionAdapter;
import com.melvevan.base.BaseFragment;
import com.melvevan.base.Constants;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.main.fragment.usercenter.CommentActivity;
import com.melvevan.main.fragment.usercenter.EditUserActivity;
import com.melvevan.main.fragment.usercenter.FavActivity;
import com.melvevan.main.fragment.usercenter.LoginActivity;
import com.melvevan.main.fragment.usercenter.MessageActivity;
import com.melvevan.main.fragment.usercenter.MyTipoffActivity;
import com.melvevan.main.fragment.usercenter.SetupActivity;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.main.fragment.usercenter.ibmall.IbMallActivity;
import com.melvevan.widget.listview.AdapterViewUtils;
import com.melvevan.widget.listview.LineGridView;

import java.text.MessageFormat;

/**
 * 用户中心功能展现
 *
 */
public class UserCenterFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = UserCenterFragment.class.getSimpleName();

    @ViewInject(R.id.header_img)
    private ImageView ivHeaderImage;

    @ViewInject(R.id.user_name)
    private TextView tvUserName;

    @ViewInject(R.id.i_bing)
    private TextView tvIBing;

    @ViewInject(R.id.user_editor)
    private ImageView ivEditUser;

    @ViewInject(R.id.btn_sign)
    private TextView tvSign;

    @ViewInject(R.id.function_area)
    private LineGridView lgvFunctionArea;

    /**
     * The order matches the grid positions 0 to 5, and positions 0 to 2 require login.
     */
    private String[] actions = { FavActivity.ACTION, CommentActivity.ACTION,
            MyTipoffActivity.ACTION, MessageActivity.ACTION,
            IbMallActivity.ACTION, SetupActivity.ACTION };

    private View root;
    private BitmapUtils bitmapUtils;
    private HttpRequestWrapper httpRequest;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created on attach so it already exists when onStart calls ibing.
        httpRequest = new HttpRequestWrapper(activity);
    }

    /**
     * 用户中心每次展现刷新
     */
    @Override
    public void onStart() {
        super.onStart();
        // A status query only, which resets the button label until the server answers.
        ibing(false);
        User.displayUser(getActivity(), ivHeaderImage, tvUserName, tvIBing,
                bitmapUtils);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root is kept across view recreation, so injection, listeners, bitmapUtils and the
        // grid adapter are set up only once.
        if (root == null) {
            root = inflater.inflate(R.layout.main_fragment_user_center, null);
            ViewUtils.inject(this, root);
            addViewListener();
            bitmapUtils = new BitmapUtils(getActivity());
            initFunctionArea();
        }
        // A view can have only one parent, so the kept root is detached from any earlier container
        // before it is returned.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    private void addViewListener() {
        ivHeaderImage.setOnClickListener(this);
        ivEditUser.setOnClickListener(this);
        tvSign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JSONObject user = User.getUserFromPref(getActivity());
        switch (v.getId()) {
        case R.id.header_img:
            // A header tap opens login only when no user is stored; otherwise it does nothing.
            if (user == null) {
                login();
            }
            break;
        case R.id.user_editor:
            if (User.goToLoginActivity(getActivity()))
                editUser();
            break;
        case R.id.btn_sign:
            if (User.goToLoginActivity(getActivity())) {
                ibing(true);
            }
            break;
        default:
            break;
        }
    }

    /**
     * When action is false the method only queries the sign-in status; when it is true it performs
     * the sign-in.
     */
    private void ibing(final boolean action) {
        if (!action)
            tvSign.setText("签到赚 i 贝");

        // The callback is set on the shared wrapper before send, so it has to be assigned on every
        // call.
        httpRequest.setCallBack(new SimpleRequestHandler(
                new OnResponseHandlerListener() {

                    @Override
                    public void onResponseResult(String result,
                            RequestStatus status) {
                        if (status == RequestStatus.SUCCESS) {
                            Log.i(TAG, result);
                            JSONObject obj = JSON.parseObject(result);
                            // Code 0 means the server accepted the request; type 0 means not yet
                            // signed, while any other type means already signed. For example, a
                            // status query on a day the user has signed gets a non-zero type, and
                            // the label becomes the signed text.
                            if (obj.getIntValue("code") == 0) {
                                if (obj.getIntValue("type") == 0) { // 成功
                                    if (action) {
                                        Log.i(TAG, "增加积分");
                                        // 添加一个i币
                                        Score score = new Score(getActivity());
                                        // Once the score call reports back, the user data is
                                        // reloaded without refreshing the photo.
                                        score.add(Constants.Task.DO_SIGNER, new Score.OnScoreListener() {

                                            @Override
                                            public void onScore() {
                                                // 更新数据
                                                updateUserFromRemote(false);
                                            }
                                        });
                                        tvSign.setText("已签到");
                                    }
                                } else {
                                    // 重复
                                    tvSign.setText("已签到");
                                }

                            } else {
                                // A non-zero code shows the server's Msg text.
                                toast(obj.getString("Msg"));
                            }
                        } else {
                            // Any status other than SUCCESS shows the network hint instead.
                            toast(R.string.please_check_newwork);
                        }
                    };
                }));

        String sessionID = User.getSessionId(getActivity());
        // Without a session id no request is sent, and the label keeps the reset text.
        if (sessionID != null) {
            // Type 1 queries and type 2 signs in, and the session id is passed as groupId.
            httpRequest
                    .send(MessageFormat.format(
                            "http://api.citynews.example/GroupCheck.ashx?type={0}&groupId={1}",
                            !action ? 1 : 2, User.getSessionId(getActivity())));
        }
    }

    private void login() {
        Intent intent = new Intent(LoginActivity.ACTION);
        startActivity(intent);
    }

    protected void initFunctionArea() {
        lgvFunctionArea.setAdapter(new UserCenterFunctionAdapter(getActivity()));
        AdapterViewUtils.setGridViewHeightBasedOnChildren(lgvFunctionArea, 3);
    }

    private void editUser() {
        Intent intent = new Intent(EditUserActivity.ACTION);
        startActivity(intent);
    }

    /**
     * 刷新远程数据
     *
     * @param isShowPhoto
     *            是否刷新头像
     */
    public void updateUserFromRemote(final boolean isShowPhoto) {
        // Nothing is fetched unless a user id is stored.
        Integer uid = User.getUserId(getActivity());
        if (uid != null) {
            // The number pattern with # prints the id without grouping separators, so 12345 stays
            // 12345 instead of 12,345.
            String url = MessageFormat
                    .format("http://api.citynews.example/GetUserInfo.ashx?userID={0,number,#}", uid);

            httpRequest.setCallBack(new SimpleRequestHandler(
                    new OnResponseHandlerListener() {

                        @Override
                        public void onResponseResult(String result,
                                RequestStatus status) {
                            Log.i(TAG, result);
                            if (status == RequestStatus.SUCCESS) {
                                JSONObject obj = JSON.parseObject(result);
                                if (obj.getIntValue("code") == 0) {
                                    JSONObject user = obj.getJSONObject("data");
                                    if (user != null) {
                                        // The photo is touched only when asked for; an empty or
                                        // missing Photo falls back to the default image, and the
                                        // tag keeps the raw value.
                                        if (isShowPhoto) {
                                            String photo = user
                                                    .getString("Photo");
                                            if (TextUtils.isEmpty(user
                                                    .getString("Photo"))) {
                                                ivHeaderImage
                                                        .setImageResource(R.drawable.default_image);
                                            } else {
                                                bitmapUtils
                                                        .display(ivHeaderImage,
                                                                user.getString("Photo"));
                                            }
                                            ivHeaderImage.setTag(photo);
                                        }
                                        // The Money value is saved locally and shown with the i贝
                                        // prefix, so a balance of 15 reads i贝：15.
                                        User.updateItem(getActivity(),
                                                user.getIntValue("Money"));
                                        tvIBing.setText("i贝："
                                                + user.getIntValue("Money"));
                                        tvUserName.setText(user
                                                .getString("ScreenName"));
                                    }
                                }
                            }
                        }
                    }));

            httpRequest.send(url);
        }
    }

    @Override
    @OnItemClick(R.id.function_area)
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions 0 to 2 (favorites, comments, my tip-offs) open only after the login check
        // passes; later positions open directly.
        if (position >= 0 && position <= 2) {
            if (User.goToLoginActivity(getActivity())) {
                Intent intent = new Intent(actions[position]);
                startActivity(intent);
            }
        } else if (position >= 3 || position <= 5) {
            Intent intent = new Intent(actions[position]);
            startActivity(intent);
        }
    }

}
