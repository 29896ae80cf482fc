/*
 * Handles the overflow button of one row in the folder video list by opening a popup menu at that
 * row's more button; its add-to-playlist entry opens a bottom sheet of playlists. From that sheet
 * a second dialog lets the user type a name, which becomes a directory under the app cache, and
 * the adapter then reloads its playlists. The chosen video and the sheet go into the adapter's
 * fields and the sheet's list view into a static field, so the adapter's loadPlaylists and later
 * steps read that shared state.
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
import com.torvera.tvmirroring.screenmirroring.video.SM_FolderVAct;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

public class FolderMenuClickListener implements View.OnClickListener{
    /**
     * Adapter index fixed when the listener was built; it is looked up in the static items list
     * only when the menu item is picked, so it names whatever sits at that index then.
     */
    public final int position;
    public final SM_FolderVAct.VideoItemHolder itemHolder;

    public final SM_FolderVAct.PlaylistAdapter parentHolder;

    public FolderMenuClickListener(SM_FolderVAct.PlaylistAdapter holder, SM_FolderVAct.VideoItemHolder itemHolder, int position) {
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
                    // Stored on the adapter as text before the sheet is built, so code reached
                    // from the sheet can read which video was chosen.
                    parentHolder.selectedPath=String.valueOf(SM_FolderVAct.PlaylistAdapter.items.get(position).uri);

                    parentHolder.dialog = new BottomSheetDialog(parentHolder.activity);
                    parentHolder.dialog.setContentView(R.layout.bottomsheet_dialog);

                    ImageView add = parentHolder.dialog.findViewById(R.id.listadd_dlog);
                    // Set before loadPlaylists is called so that call finds the sheet's list view
                    // in the static field.
                    SM_FolderVAct.PlaylistAdapter.playlistRecycler = parentHolder.dialog.findViewById(R.id.playrecycler_dlog);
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
                                        // Example: entering Trips makes <cache dir>/Screen
                                        // Mirroring/Playlist/Trips, and on first use mkdirs also
                                        // creates the two parent folders.
                                        File file = new File(parentHolder.activity.getCacheDir(),"Screen Mirroring/Playlist/" + selectedFolder);
                                        // If a folder of that name already exists nothing happens:
                                        // no folder is made, no message shows and the dialog stays
                                        // open.
                                        if (!file.exists()) {
                                            file.mkdirs();
                                            dialog.dismiss();
                                            // The static name list is emptied before the reload so
                                            // the reload rebuilds it from scratch.
                                            SM_FolderVAct.PlaylistAdapter.playlistNames.clear();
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
                    parentHolder.dialog.show();
                }
                // True is returned for every menu item, so the click counts as handled even when
                // it is not add-to-playlist.
                return true;
            }
        });

        popupMenu.show();

    }
}
