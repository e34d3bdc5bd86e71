package com.cyvovex.android.wellbeing.login;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvovex.android.wellbeing.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login form: user name, password and "keep me signed in", posted to the login path. A message
 * passed in under ALERT_MESSAGE_KEY (e.g. why the session ended) is shown as an alert.
 */
public class LoginActivity extends BaseLoginDisclaimerActivity
{
	public static final String ALERT_MESSAGE_KEY = "alertMessage";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		mUsername = (EditText) findViewById(R.id.loginUsername);
		mPassword = (EditText) findViewById(R.id.loginPassword);
		mKeepSignedIn = (CheckBox) findViewById(R.id.loginKeepSignedIn);

		String alertMessage = getIntent().getStringExtra(ALERT_MESSAGE_KEY);
		if (alertMessage != null)
		{
			showSimpleAlertDialog(getString(R.string.login_error_dialog_title), Html.fromHtml(alertMessage));
		}
	}

	public void onLoginClick(View view)
	{
		JSONObject postJson = new JSONObject();
		try
		{
			postJson.put("username", mUsername.getText().toString());
			postJson.put("password", mPassword.getText().toString());
			postJson.put("keepUserLoggedIn", mKeepSignedIn.isChecked());
		}
		catch (JSONException e)
		{
			sendGAExceptionEvent(e);
			return;
		}

		showProgress("Signing in");
		// Progress is hidden by the base class listeners.
		makeLoginAcceptApiCall(getString(R.string.api_server_url) + getString(R.string.login_path), postJson);
	}

	private EditText mUsername;
	private EditText mPassword;
	private CheckBox mKeepSignedIn;
}
