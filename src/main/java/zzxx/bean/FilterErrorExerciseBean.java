package zzxx.bean;

public class FilterErrorExerciseBean {
}
