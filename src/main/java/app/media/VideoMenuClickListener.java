/*
 * Handles the overflow button of one row in the all-videos list by opening a popup menu at the
 * row's more button; its add-to-playlist entry opens a bottom sheet of playlists. A button on the
 * sheet opens a dialog in which a typed name becomes a directory under the app cache, and the
 * adapter then reloads its playlists. The chosen video's Uri and the sheet go into adapter fields
 * and the sheet's list view into a static field, which the adapter's loadPlaylists and later steps
 * share.
 */
package app.media;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.tvmirroring.screenmirroring.R;
import com.torvera.tvmirroring.screenmirroring.video.SM_VideoAct;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

public class VideoMenuClickListener implements View.OnClickListener{

    public final SM_VideoAct.VideoAdapter parentHolder;
    public final SM_VideoAct.VideoViewHolder itemHolder;
    /**
     * Index captured when the listener was built; it is read from the static video list only when
     * the menu item is picked, so it names whatever sits at that index then.
     */
    public final int position;

    public VideoMenuClickListener(SM_VideoAct.VideoAdapter holder,SM_VideoAct.VideoViewHolder itemHolder,int position) {
        this.parentHolder = holder;
        this.itemHolder = itemHolder;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        PopupMenu popupMenu = new PopupMenu(parentHolder.activity, itemHolder.moreButton);

        popupMenu.getMenuInflater().inflate(R.menu.video_popup, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.addtoplaylist){
                    // Kept on the adapter as text before the sheet is built, so code reached from
                    // the sheet can tell which video was chosen.
                    parentHolder.sourcePath = String.valueOf(SM_VideoAct.VideoAdapter.videoList.get(position).uri);

                    parentHolder.playlistDialog=new BottomSheetDialog(parentHolder.activity);
                    parentHolder.playlistDialog.setContentView(R.layout.bottomsheet_dialog);

                    ImageView add = parentHolder.playlistDialog.findViewById(R.id.listadd_dlog);
                    // Assigned before loadPlaylists so that call finds the sheet's list view in
                    // the static field.
                    SM_VideoAct.VideoAdapter.playlistRecycler = parentHolder.playlistDialog.findViewById(R.id.playrecycler_dlog);
                    parentHolder.loadPlaylists();
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final Dialog dialog=new Dialog(parentHolder.activity);
                            dialog.setContentView(R.layout.dialog_playlistcreate);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            //This makes the dialog take up the full width
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                            final EditText folderName= dialog.findViewById(R.id.playlist_folder);
                            TextView createFolder=dialog.findViewById(R.id.donefolder);

                            createFolder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(!folderName.getText().toString().equals("")){
                                        String selectedFolder=folderName.getText().toString();
                                        // For example, the name Trips gives <cache dir>/Screen
                                        // Mirroring/Playlist/Trips, and mkdirs also makes the
                                        // parent folders the first time.
                                        File file = new File(parentHolder.activity.getCacheDir(), "Screen Mirroring/Playlist/" + selectedFolder);
                                        // When that folder already exists nothing happens: no
                                        // folder is made, no message shows and the dialog stays
                                        // open.
                                        if (!file.exists()) {
                                            file.mkdirs();
                                            dialog.dismiss();
                                            // The shared name list is emptied first so
                                            // loadPlaylists rebuilds it from nothing.
                                            SM_VideoAct.VideoAdapter.playlistNames.clear();

                                            parentHolder.loadPlaylists();
                                        }
                                    }else{
                                        Toast.makeText(parentHolder.activity, "Please First Enter Your Folder Name", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            dialog.show();
                        }
                    });
                    parentHolder.playlistDialog.show();
                }
                // Returning true for every item marks the click as handled, even for entries other
                // than add-to-playlist.
                return true;
            }
        });

        popupMenu.show();

    }
}
