package zzxx.event;

import java.util.List;

/**
 * EventBus event: the ids of downloaded videos that were deleted.
 */
public class DeleteVideoIdString {
    private final List<String> deleteString;

    public DeleteVideoIdString(List<String> deleteString) {
        this.deleteString = deleteString;
    }

    public List<String> getDeleteString() {
        return deleteString;
    }
}
