/*
 * A rating screen for an order. The user enters text and a star rating, and submit posts them,
 * together with the stored token and the orderSeq extra, to the comment service. Submitting needs
 * a network connection and non-blank text. The callback closes the screen on status 0, shows the
 * server message on -1 and opens LoginActivity on 1.
 */
package com.renrirex.chargeman.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.rest.api.CommentRestClient;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.OrderCommentInputBean;

/**
 * 评价
 *
 */
public class CommentActivity extends ActivityBase implements View.OnClickListener {

	private String comment_text;// 评价内容
	/**
	 * Taken from the rating bar's progress, so its scale depends on how the bar's max and step are
	 * set in the layout.
	 */
	private int comment_score;// 评分
	private RestApp app;
	private Handler handler = new Handler();
	private SharedPreferences sp;
	private LinearLayout comment_back;// 返回
	private EditText comment_edit;// 评价输入框
	private RatingBar comment_ratingbar;// 星级管理
	private Button submit_comment;// 提交评价

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is handed to the base class here instead of being set with setContentView.
		super.onCreate(R.layout.activity_comment, null, savedInstanceState);
		app = (RestApp) getApplication();
		// The token comes from the same userinfo preferences that ForgetPassActivity clears after
		// a successful password reset.
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		comment_back = (LinearLayout) findViewById(R.id.comment_back);
		comment_edit = (EditText) findViewById(R.id.comment_edit);
		comment_ratingbar = (RatingBar) findViewById(R.id.comment_ratingbar);
		submit_comment = (Button) findViewById(R.id.submit_comment);
		// 返回按钮
		comment_back.setOnClickListener(this);
		// 提交按钮
		submit_comment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮(finish当前界面)
		case R.id.comment_back:
			finish();
			break;
		// 提交评价
		case R.id.submit_comment:
			// 判断网络是否连接
			if (Tools.isNetworkConnected(CommentActivity.this)) {
				comment_text = comment_edit.getText().toString().trim();
				comment_score = comment_ratingbar.getProgress();
				// The text is trimmed first, so input that is only whitespace counts as empty and
				// nothing is sent.
				if (comment_text.equals("")) {
					Toast.makeText(CommentActivity.this, R.string.pingjia_comment, Toast.LENGTH_SHORT).show();
				} else {
					OrderCommentInputBean input = new OrderCommentInputBean();
					input.setToken(sp.getString("token", ""));
					// The order comes from the launching intent; if the extra is missing,
					// getStringExtra gives null.
					input.setOrderSeq(getIntent().getStringExtra("orderSeq"));
					input.setContent(comment_text);
					input.setScore(comment_score);

					CommentRestClient client = new CommentRestClient(app,
							handler);
					client.commentRenrirex(input, new CommentCallBack(), this);
				}
			} else {
				Toast.makeText(CommentActivity.this, R.string.check_network, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	// 提交评价
	class CommentCallBack implements RestCallback<BaseBean> {
		@Override
		public void onException(String message, Object extra) {
			Toast.makeText(CommentActivity.this, R.string.onexception, Toast.LENGTH_LONG).show();
		}

		@Override
		// 提交评价的回调
		public void onServiceDone(BaseBean result, Object extra) {
			if (result.getStatus() == 0) {
				// 评论成功finish当前界面
				finish();
			} else if (result.getStatus() == -1) {
				Toast.makeText(CommentActivity.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();
			} else if (result.getStatus() == 1) {
				// 重新登录
				Intent intent = new Intent(CommentActivity.this,
						LoginActivity.class);
				// The comment screen stays open beneath the login screen, and the submission is
				// not retried.
				startActivity(intent);
			}

		}

	}
}
