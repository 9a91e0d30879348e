package zzxx.utils;

public class AppManager {
}
