package zzxx.bean;

public class CourseDownloadPage {
}
