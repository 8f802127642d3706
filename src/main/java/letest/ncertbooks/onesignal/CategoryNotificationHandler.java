/*
 * Listens for OneSignal notifications as they arrive. For a type 2 payload with a nonzero id, it
 * stores a content record built from the payload's fields in the local database. The write runs
 * through TaskRunner and then the data source's own execute, and all other payloads are only
 * logged.
 */
package letest.ncertbooks.onesignal;

import com.helper.task.TaskRunner;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import java.util.concurrent.Callable;

import letest.ncertbooks.App;
import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.utils.Logger2;

import org.json.JSONObject;

public class CategoryNotificationHandler implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {
        JSONObject data = notification.payload.additionalData;
        Logger2.logWithTag("OneSignalExample", "data: " + data);
        if (data != null) {
            int type = data.optInt("type");
            // A missing id reads as 0 and is skipped. A missing cat_id or sub_cat_id is saved as
            // 0, and a missing title as an empty string.
            if (type == 2 && data.optInt("id", 0) != 0) {
                TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        final BookDataSource dataSource = App.getInstance().getDataSource();
                        dataSource.execute(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                dataSource.saveContent(data.optInt("cat_id", 0),
                                        data.optInt("id", 0), data.optString("title", ""),
                                        data.optInt("sub_cat_id", 0));
                                return null;
                            }
                        });
                        return null;
                    }
                });
            }
        }

    }
}
