/*
 * An RxJava Action1 callback: each time it is invoked with an emitted item, it asks the captured
 * UserSyncTask to delete the club list that was fixed at construction.
 */
package velrato.android.common.domain.sync.task.user;

import velrato.android.common.domain.model.club.Club;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;

import rx.functions.Action1;

public final class DeleteClubsAction implements Action1 {
    public final UserSyncTask userSyncTask;
    public final List clubsToDelete;

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        Club it = (Club) obj;
        UserSyncTask userSyncTask = this.userSyncTask;
        // Throws NullPointerException here if no task was supplied, so deleteClubs never runs on a
        // null receiver.
        userSyncTask.getClass();
        userSyncTask.deleteClubs(this.clubsToDelete);
    }

    public DeleteClubsAction(UserSyncTask userSyncTask, ArrayList clubsToDelete) {
        this.userSyncTask = userSyncTask;
        this.clubsToDelete = clubsToDelete;
    }
}
