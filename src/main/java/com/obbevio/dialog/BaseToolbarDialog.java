/*
 * Base for full-screen dialogs with a toolbar. onCreate keeps the instance across configuration
 * changes and reads the title and an optional menu resource from the arguments. onCreateView
 * inflates the layout and connects the close icon to closeDialog and menu clicks to the subclass's
 * onMenuAction through small listener classes. Messages appear as snackbars that vibrate the
 * device and are resized after posting. Dismissal is passed on to an optional second fragment.
 */
package com.obbevio.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.b.util.DeviceUtils;
import com.b.util.VibratorUtils;
import com.obbevio.R;

public abstract class BaseToolbarDialog extends DialogFragment {

    public static final String TAG = BaseToolbarDialog.class.getSimpleName();
    private String title;
    private int menuRes;
    protected Toolbar toolbar;
    protected DialogFragment dismissListener;

    /**
     * The toolbar title comes from the EXTRA_TITLE argument, not from this method.
     */
    public String getTitle() {
        return "";
    }

    public void setDismissListener(DialogFragment dismissListener) {
        this.dismissListener = dismissListener;
    }

    public abstract void onMenuAction(MenuItem item);

    public void showMessage(Object message) {
        // Same snackbar as makeSnackbar, with a red background to mark an error.
        makeSnackbar(message).getView().setBackgroundColor(getResources().getColor(R.color.holo_red_light));
    }

    // message is either a String or a string resource id
    public android.support.design.widget.Snackbar makeSnackbar(Object message) {
        // Any message that is not a String must be an Integer resource id, or the cast throws.
        String messgVal = message instanceof String ? (String)message : getActivity().getResources().getString((int) message);
        VibratorUtils.vibratePattern(getActivity());
        Snackbar snackbar = Snackbar.make(getView(), messgVal, Snackbar.LENGTH_LONG);
        snackbar.show();
        // The height is set in a posted runnable, so it is applied later; the dialog's view must
        // contain a view with id tabLayout.
        getView().post(new SnackbarHeightRunnable(this, snackbar));
        return snackbar;
    }

    public void closeDialog() {
        // Large screens dismiss the dialog directly; on other screens it is closed through the
        // activity's back handling.
        if (DeviceUtils.isLargeScreen(getActivity())) {
            dismiss();
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the fields given by setters across rotation.
        setRetainInstance(true);
        title = getArguments().getString(Intent.EXTRA_TITLE);
        // getInt gives 0 when the key is absent, which onCreateView treats as no menu.
        menuRes = getArguments().getInt("EXTRA_MENU");
        // Made again from saved state after a process restart, the dialog has lost what the
        // setters gave it (host, items), so it closes before its view is made.
        if (savedInstanceState != null) {
            // A dialog shown as a window is dismissed; one embedded as a page is removed by
            // popping the back stack.
            if (getShowsDialog()) {
                dismiss();
            } else {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The toolbar replaces the window's own title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fullscreen, container, false);

        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.color.colorPrimary);

        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);

        if (menuRes != 0) {
            toolbar.inflateMenu(menuRes);
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Lets another dialog react when this one closes; ClipboardDialog registers itself this
        // way on ErrorDialog.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
