/*
 * Shows a login form and hands the entered username and password to a LoginListener when OK is
 * pressed. The cancel image closes the dialog; touches outside it do not.
 */
package renterix.me.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import ikey.ayukyo.kuaidianxa.R;

public final class LoginDialog extends Dialog implements View.OnClickListener
{
  private Button loginButton;
  private ImageView cancelButton;
  /**
   * This flag is read only in onCreate, where true hides the cancel image.
   */
  private boolean hideCancelButton = false;
  private LoginListener listener;
  private EditText passwordEdit;
  private EditText usernameEdit;

  public LoginDialog(Context paramContext, LoginListener paramLoginListener)
  {
    super(paramContext, R.style.dialog_style);
    this.listener = paramLoginListener;
    this.hideCancelButton = false;
  }

  @Override
  public final void onClick(View paramView)
  {
    int id = paramView.getId();
    if (id == R.id.serverlogin_ok_button)
    {
      // The listener must be non-null. The dialog stays open after a login attempt and only the
      // password is cleared, so the username remains for a retry.
      this.listener.onLogin(this.usernameEdit.getText().toString(), this.passwordEdit.getText().toString());
      this.passwordEdit.setText("");
    }
    else if (id == R.id.serverlogin_cancel_button)
    {
      dismiss();
    }
  }

  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Feature 1 is the no-title feature, and it must be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.server_login_dialog);
    setCanceledOnTouchOutside(false);
    this.loginButton = ((Button)findViewById(R.id.serverlogin_ok_button));
    this.cancelButton = ((ImageView)findViewById(R.id.serverlogin_cancel_button));
    if (this.hideCancelButton)
      this.cancelButton.setVisibility(View.GONE);
    this.usernameEdit = ((EditText)findViewById(R.id.username_et));
    this.passwordEdit = ((EditText)findViewById(R.id.password_et));
    this.loginButton.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);
  }
}
