/*
 * Background job for one HashHolder bind. doInBackground computes the digest of owner.file off the
 * UI thread, and onPostExecute shows it in owner.details, colored by owner.colorFor. A cancelled
 * task skips onPostExecute, as AsyncTask does.
 */
package com.obbevio.adapter.item;

import android.os.AsyncTask;

public class HashTask extends AsyncTask<Void, Void, String> {

    final HashHolder owner;

    public HashTask(HashHolder owner) {
        this.owner = owner;
    }

    protected String computeHash(Void... params) {
        return HashHolder.computeDigest(owner.file);
    }

    protected void showHash(String hash) {
        owner.details.setText(hash + "");
        owner.details.setTextColor(owner.colorFor(hash));
    }

    @Override
    protected String doInBackground(Void... params) {
        return computeHash(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showHash(result);
    }
}
