/*
 * Holds seven int counters that are read only through getters, and moves them through a Parcel as
 * a fixed sequence of ints; a new instance starts with every counter at 0.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Statistic implements Parcelable {

    private int score;
    private int level;
    private int visit;
    private int fans;
    private int focus;
    private int collectNum;
    private int currentLevelExperience;

    public Statistic() {
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public int getVisit() {
        return visit;
    }

    public int getFans() {
        return fans;
    }

    public int getFocus() {
        return focus;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getCurrentLevelExperience() {
        return currentLevelExperience;
    }

    /**
     * Reads the ints in the order writeToParcel writes them; because every field is an int, a swap
     * would not be caught and would silently exchange two counters.
     */
    protected Statistic(Parcel in) {
        score = in.readInt();
        level = in.readInt();
        visit = in.readInt();
        fans = in.readInt();
        focus = in.readInt();
        collectNum = in.readInt();
        currentLevelExperience = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one int per field, so the parcel holds exactly seven ints.
        dest.writeInt(score);
        dest.writeInt(level);
        dest.writeInt(visit);
        dest.writeInt(fans);
        dest.writeInt(focus);
        dest.writeInt(collectNum);
        dest.writeInt(currentLevelExperience);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }

    public static final Creator<Statistic> CREATOR = new Creator<Statistic>() {
        @Override
        public Statistic createFromParcel(Parcel in) {
            return new Statistic(in);
        }

        @Override
        public Statistic[] newArray(int size) {
            return new Statistic[size];
        }
    };
}
