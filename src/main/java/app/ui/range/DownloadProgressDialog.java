/*
 * Builds and at once shows a progress dialog for downloading a list of links. Its bar counts links
 * and a label shows the first-to-last ayah range. The dialog can only be closed through its cancel
 * button, which closes it and tells the downloader to stop. updateStatus refreshes the progress
 * text afterwards.
 */
package app.ui.range;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.audio.download.AudioDownloader;
import app.quran.model.Link;

import com.creativeapps.al_quran.R;

import java.util.List;

public final class DownloadProgressDialog {
public final Context context;
public Dialog dialog;
public String statusText;
public ProgressBar progressBar;
public TextView progressText;
public TextView downloadingText;
public Button cancelButton;

public DownloadProgressDialog(Context context, AudioDownloader listener, List<Link> listDownloadLinks) {
this.context = context;
this.statusText = "";
this.dialog = new Dialog(this.context);
this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
// Back presses and outside touches cannot close the dialog, so the cancel button is the only way
// out.
dialog.setCancelable(false);
this.dialog.setContentView(R.layout.content_dialog_progressbar);
View view = this.dialog.findViewById(R.id.progressBar);
this.progressBar = (ProgressBar)view;
view = this.dialog.findViewById(R.id.tv_dialog_progressbar);
this.progressText = (TextView)view;
view = this.dialog.findViewById(R.id.tv_dialog_downloading);
this.downloadingText = (TextView)view;
view = this.dialog.findViewById(R.id.btn_cancel_download);
this.cancelButton = (Button)view;
this.cancelButton.setOnClickListener(new View.OnClickListener() {
@Override
public final void onClick(View view) {
// The dialog is closed before the downloader is asked to stop.
DownloadProgressDialog.this.dialog.cancel();
listener.onCancelRequested();
}
});
// The bar's maximum is the number of links, so its scale is one step per link.
this.progressBar.setMax(listDownloadLinks.size());
String progressStatus = this.context.getResources().getString(R.string.downloading) + " 0%";
this.downloadingText.setText(progressStatus);
// The list must not be empty, since get(0) throws on an empty list. Example: links for ayahs 5 to
// 9 show "(5-9)".
String downloadArgs = this.context.getResources().getString(R.string.downloaded_ayah) + " (" + listDownloadLinks.get(0).ayah + "-" + listDownloadLinks.get(listDownloadLinks.size() - 1).ayah + ")";
this.progressText.setText(downloadArgs);
this.dialog.show();
// Sizing is applied to the window after it is shown: full width, with the height fitting the
// content.
Window window = this.dialog.getWindow();
window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}

/**
 * Replaces the label with the downloading text plus the given suffix. Example: "40%" gives the
 * downloading text followed by " 40%", the same form as the first " 0%" label.
 */
public final void updateStatus(String text) {
this.statusText = this.context.getResources().getString(R.string.downloading) + " " + text;
this.downloadingText.setText(this.statusText);
}
}
