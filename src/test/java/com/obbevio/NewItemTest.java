package com.obbevio;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b.util.FileUtils;
import com.obbevio.dialog.ItemOptionsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewItemTest extends BrowserTestBase {

    /**
     * The floating menu expands over the dimmer; its entries create a file and a folder
     * here, which are listed; the menu collapses. An illegal character is stripped with
     * a message naming the illegal ones.
     */
    @Test
    public void floatingMenuCreatesFileAndFolder() throws Exception {
        File dir = temp.newFolder("new");
        startIn(dir);
        View dimmer = activity.findViewById(R.id.dimmer);

        create(R.id.action_new_file, "no|te.txt", dimmer);
        assertEquals(ArchiveTest.ILLEGAL + " (red)", waitForSnackbar("Prohibited"));
        waitForRow("note.txt");
        assertTrue(new File(dir, "note.txt").isFile());

        create(R.id.action_new_directory, "docs", dimmer);
        waitForRow("docs");
        assertTrue(new File(dir, "docs").isDirectory());
    }

    private void create(int entry, String name, View dimmer) throws Exception {
        activity.findViewById(net.i2p.android.ext.floatingactionbutton.R.id.fab_expand_menu_button).performClick();
        idleFor(100);
        assertEquals(View.VISIBLE, dimmer.getVisibility());
        activity.findViewById(entry).performClick();
        idleFor(100);
        assertEquals("collapsed", View.INVISIBLE, dimmer.getVisibility());
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * In a folder that can't be written (as root: one gone from disk) the menu won't open,
     * and the phone vibrates, which it allows only to an app that asks for VIBRATE.
     */
    @Test
    public void floatingMenuRefusedWhereItCannotWrite() throws Exception {
        File dir = temp.newFolder("gone");
        startIn(dir);
        dir.delete();
        activity.findViewById(net.i2p.android.ext.floatingactionbutton.R.id.fab_expand_menu_button).performClick();

        assertEquals("Permission denied (red)", waitForSnackbar("denied"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dimmer).getVisibility());
        assertFalse(latestDialog() != null && latestDialog().isShowing());
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getPattern().length > 0);
        assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.VIBRATE));
    }

    /** The rename dialog (long press, Rename) strips an illegal character with a message. */
    @Test
    public void renameRefusesAnIllegalCharacter() throws Exception {
        File dir = temp.newFolder("ren");
        write(dir, "a.txt", "alpha");
        startIn(dir);
        longPress("a.txt");
        choose(dialog(ItemOptionsDialog.class), activity.getString(R.string.action_rename));

        AlertDialog dialog = latestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.input_text);
        name.setText("b?.txt");
        assertEquals(ArchiveTest.ILLEGAL + " (red)", waitForSnackbar("Prohibited"));
        assertEquals("b.txt", name.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRow("b.txt");
        assertEquals("alpha", read(dir, "b.txt"));
    }

    /** A rename onto another file's name keeps that file, and its error shows again on the new screen after a rotation. */
    @Test
    public void renameOntoAnExistingNameIsRefused() throws Exception {
        File dir = temp.newFolder("ren2");
        write(dir, "a.txt", "alpha");
        write(dir, "c.txt", "gamma");
        startIn(dir);
        longPress("a.txt");
        choose(dialog(ItemOptionsDialog.class), activity.getString(R.string.action_rename));
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText("c.txt");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        assertEquals("alpha", read(dir, "a.txt"));
        assertEquals("gamma", read(dir, "c.txt"));

        controller.recreate();
        activity = controller.get();
        Dialog error = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment")).getDialog();
        assertEquals("File not renamed: c.txt already exists", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        Context context = error.getContext();
        while (!(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        assertSame(activity, context);

        // After a process restart the error, whose message was not saved, is gone.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        activity = Robolectric.buildActivity(ObbeVioActivity.class).setup(state).get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment"));
    }

    /** The name rule the rename, new-item and archive dialogs rest on: each illegal character is found and only those are removed. */
    @Test
    public void illegalCharactersFoundAndRemoved() {
        for (char c : "/\\:*?\"<>|".toCharArray()) {
            assertTrue("" + c, FileUtils.containsIllegalChar("a" + c + "b"));
            assertEquals("ab", FileUtils.removeIllegalChars("a" + c + "b"));
        }
        assertFalse(FileUtils.containsIllegalChar("plain name-1_(2).tar.gz"));
        assertEquals("plain name-1_(2).tar.gz", FileUtils.removeIllegalChars("plain name-1_(2).tar.gz"));
    }
}
