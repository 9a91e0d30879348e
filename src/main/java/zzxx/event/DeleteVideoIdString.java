package zzxx.event;

public class DeleteVideoIdString {
}
