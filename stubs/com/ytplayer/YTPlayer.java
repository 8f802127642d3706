// Stand-in for the YouTube player library: no player here; playing or cueing a video opens its
// YouTube page with whatever app handles the link.
package com.ytplayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.config.config.ConfigManager;

public class YTPlayer {
    public enum PlayerType { OPEN_INTERNAL_PLAYER }

    private final Context context;

    private YTPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static YTPlayer getInstance(Context context, String apiKey) {
        return new YTPlayer(context);
    }

    public YTPlayer setConfigManager(ConfigManager configManager) {
        return this;
    }

    public YTPlayer setPlayerType(PlayerType playerType) {
        return this;
    }

    public void playVideo(String title, String videoId, String articleId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void cueVideo(String title, String videoId, String articleId) {
        playVideo(title, videoId, articleId);
    }
}
