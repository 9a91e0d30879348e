/*
 * Models a logged-in user's profile as public fields filled by fastjson, where the JSONField
 * alternate names let id, mobilePhone, academy and name also bind from userId, mobile, xxmc and
 * fullName. Its helpers derive display values from those fields: a profile completeness
 * percentage, a Chinese gender label, a role line for the user's school unit, and whether the
 * current time falls inside the mute window stored in muteSpan. isBannedWord relies on
 * formatDateStamp to turn each end of that window into epoch milliseconds.
 */
package com.module.basis.comm.publicclazz;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LoginUserInfo {

    public String alias;
    public String backgroundImg;
    public String collegeId;
    public String collegeName;
    public String departId;
    public String departShortName;
    public String img;
    public String muteSpan;
    public String orgFullName;
    public String signature;
    public String hometown;
    public String birthday;
    @JSONField(alternateNames = "userId")
    public String id;
    public String tenantShortName;
    public String tenant;
    public String studentNo;
    public String telePhone;
    @JSONField(alternateNames = "mobile")
    public String mobilePhone;
    public String classId;
    public String grade;
    public String majorId;
    public String major;
    public String academyId;
    @JSONField(alternateNames = "xxmc")
    public String academy;
    public String degree;
    public String officeAddr;
    public String depart;
    public String userRole;
    public String job;
    public boolean isTodayReward;
    public int rewardUserNum;
    public String email;
    public String gender;
    public String userSrcType;
    public String academyShortName;
    @JSONField(alternateNames = "fullName")
    public String name;

    public String userLevelId;
    public String userLevel;


    public int isAnonymous;
    public String isHasCircle;
    public boolean isFocused;
    public boolean isGetNewbieTaskBadge;

    public List<UserTag> tags;
    public TopknotVo topknot;
    public int fansCount;

    /**
     * Scores profile completeness from 10 to 100. The background image count gives 10, 20, 30 or
     * 40 for 0, 1, 2, or 3 or more comma-separated URLs. An avatar adds 30, and signature,
     * hometown and birthday add 10 each. Example: backgroundImg "a,b" with img and signature set
     * gives 30 + 30 + 10 = 70.
     */
    public int computePersonalInfoProgress() {
        List<String> picUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(backgroundImg)) {
            String[] bgs = null;
            if (backgroundImg.contains(",")) {
                // String.split drops trailing empty pieces, so "a," counts as one image while ",b"
                // counts as two.
                bgs = backgroundImg.split(",");
                if (bgs != null) {
                    for (int i = 0; i < bgs.length; i++) {
                        picUrls.add(bgs[i]);
                    }
                }
            } else {
                picUrls.add(backgroundImg);
            }
        }

        int percent = 0;
        int picSize = picUrls.size();
        switch (picSize) {
            case 0:
                percent = 10;
                break;
            case 1:
                percent = 20;
                break;
            case 2:
                percent = 30;
                break;
            default:
                // percent is still 0 here, so this sets it to 40.
                percent += 40;
                break;
        }
        if (!TextUtils.isEmpty(img)) {
            percent += 30;
        }

        if (!TextUtils.isEmpty(signature)) {
            percent += 10;
        }
        if (!TextUtils.isEmpty(hometown)) {
            percent += 10;
        }
        if (!TextUtils.isEmpty(birthday)) {
            percent += 10;
        }

        return percent;
    }

    /**
     * getGenderStr
     * <p> Description: 性别
     *
     * @return: java.lang.String
     */
    public String getGenderStr() {

        String genderStr = "保密";
        if ("MALE".equals(gender)) {
            genderStr = "男";
        } else if ("FEMALE".equals(gender)) {
            genderStr = "女";
        }
        return genderStr;
    }

    /**
     * Reads the academy and depart fields, not the academyShortName and departShortName fields the
     * locals are named after. Students show academy and teachers show depart, each falling back to
     * tenant when empty; any other role gets a fixed label.
     */
    public String getDisplayRoleInfo() {
        String role;
        String academyShortName = academy;
        String departShortName = depart;
        if ("STUDENT".equals(userRole)) {
            if (TextUtils.isEmpty(academyShortName)) {
                role = tenant;
            } else {
                role = academyShortName;
            }
        } else if ("TEACHER".equals(userRole)) {
            if (TextUtils.isEmpty(departShortName)) {
                role = tenant;
            } else {
                role = departShortName;
            }
        } else {
            role = "校园号";
        }

        return role;
    }

    /**
     * muteSpan holds "start|end" as yyyy-MM-dd HH:mm:ss, and the user counts as muted only while
     * now is strictly between the two. A part that fails to parse becomes 0, so an unparseable end
     * never mutes and an unparseable start leaves only the end bound.
     */
    public boolean isBannedWord() {
        boolean isBannedWord = false;
        if (!TextUtils.isEmpty(muteSpan) && muteSpan.contains("|")) {
            // The -1 limit keeps a trailing empty piece, so spans[1] exists even for "start|".
            String[] spans = muteSpan.split("\\|", -1);
            long start = formatDateStamp(spans[0]);
            long end = formatDateStamp(spans[1]);

            long now = System.currentTimeMillis();
            if (now > start && now < end) {
                isBannedWord = true;
            }

        }
        return isBannedWord;
    }

    /**
     * Parses in the device's default time zone and returns 0 when parsing fails, null input
     * included.
     */
    public long formatDateStamp(String date) {
        long time = 0L;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = simpleDateFormat.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


}
