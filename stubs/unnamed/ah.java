// Stand-in for the running core's obfuscated prompt builder: turns distances, times, calories and
// checkpoints into the list of raw voice clips to play (numbers read out in Chinese), written from
// SportMediaPlayerManger.
package unnamed;

import com.taltevan.runcore.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ah {
    private static final int[] DIGITS = {R.raw.girl_num_0, R.raw.girl_num_1, R.raw.girl_num_2, R.raw.girl_num_3,
            R.raw.girl_num_4, R.raw.girl_num_5, R.raw.girl_num_6, R.raw.girl_num_7, R.raw.girl_num_8, R.raw.girl_num_9};
    private static final int[] UNITS = {1000, 100, 10};
    private static final int[] UNIT_CLIPS = {R.raw.girl_num_1000, R.raw.girl_num_100, R.raw.girl_num_10};

    /** The first kilometre: distance, its time, calories. */
    public static List<Integer> a(int kilometer, String kmTime, String calorie, int motionType) {
        List<Integer> ids = distance(kilometer);
        ids.addAll(labelled(R.raw.girl_used_time, time(kmTime)));
        ids.addAll(calorie(calorie));
        return ids;
    }

    /** A later kilometre: distance, its time, the total time, calories. */
    public static List<Integer> a(int kilometer, String kmTime, String totalTime, String calorie, int motionType) {
        List<Integer> ids = distance(kilometer);
        ids.addAll(labelled(R.raw.girl_used_time, time(kmTime)));
        ids.addAll(labelled(R.raw.girl_total_time, time(totalTime)));
        ids.addAll(calorie(calorie));
        return ids;
    }

    /** Every few minutes: the minutes run, the distance in kilometres, calories. */
    public static List<Integer> a(int minute, double kilometers, String calorie, int motionType) {
        List<Integer> ids = new ArrayList<>();
        ids.add(R.raw.girl_used_time);
        ids.addAll(number(minute));
        ids.add(R.raw.girl_minute);
        ids.add(R.raw.girl_distance);
        BigDecimal km = BigDecimal.valueOf(kilometers).setScale(2, RoundingMode.DOWN).stripTrailingZeros();
        ids.addAll(number(km.intValue()));
        String fraction = km.scale() > 0 ? km.toPlainString().substring(km.toPlainString().indexOf('.') + 1) : "";
        if (!fraction.isEmpty()) {
            ids.add(R.raw.girl_point);
            for (char c : fraction.toCharArray()) {
                ids.add(DIGITS[c - '0']);
            }
        }
        ids.add(R.raw.girl_kilometer);
        ids.addAll(calorie(calorie));
        return ids;
    }

    /** A checkpoint passed: "passed number index, of total". */
    public static List<Integer> b(int index, int total) {
        List<Integer> ids = new ArrayList<>();
        ids.add(R.raw.girl_pass);
        ids.addAll(number(index));
        ids.add(R.raw.girl_total);
        ids.addAll(number(total));
        return ids;
    }

    private static List<Integer> distance(int kilometer) {
        List<Integer> ids = new ArrayList<>();
        ids.add(R.raw.girl_distance);
        ids.addAll(number(kilometer));
        ids.add(R.raw.girl_kilometer);
        return ids;
    }

    private static List<Integer> calorie(String calorie) {
        List<Integer> ids = new ArrayList<>();
        ids.add(R.raw.girl_calorie);
        ids.addAll(number(Integer.parseInt(calorie)));
        return ids;
    }

    private static List<Integer> labelled(int label, List<Integer> value) {
        if (!value.isEmpty()) {
            value.add(0, label);
        }
        return value;
    }

    /** "h:mm:ss" or "m:ss" (ac.n) read as hours, minutes, seconds, leaving out the zero parts. */
    private static List<Integer> time(String text) {
        String[] parts = text.split(":");
        int[] clips = {R.raw.girl_hour, R.raw.girl_minute, R.raw.girl_second};
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            int value = Integer.parseInt(parts[i]);
            if (value > 0) {
                ids.addAll(number(value));
                ids.add(clips[clips.length - parts.length + i]);
            }
        }
        return ids;
    }

    /** 0..9999 the Chinese way (10 is "ten", 105 "one hundred zero five", 110 "one hundred one ten"); larger digit by digit. */
    private static List<Integer> number(int n) {
        List<Integer> ids = new ArrayList<>();
        if (n >= 10000) {
            for (char c : String.valueOf(n).toCharArray()) {
                ids.add(DIGITS[c - '0']);
            }
            return ids;
        }
        boolean started = false, zero = false;
        for (int i = 0; i < UNITS.length; i++) {
            int d = n / UNITS[i] % 10;
            if (d == 0) {
                zero |= started;
                continue;
            }
            if (zero) {
                ids.add(DIGITS[0]);
                zero = false;
            }
            if (!(UNITS[i] == 10 && d == 1 && !started)) {
                ids.add(DIGITS[d]);
            }
            ids.add(UNIT_CLIPS[i]);
            started = true;
        }
        if (n % 10 != 0 || !started) {
            if (zero) {
                ids.add(DIGITS[0]);
            }
            ids.add(DIGITS[n % 10]);
        }
        return ids;
    }
}
