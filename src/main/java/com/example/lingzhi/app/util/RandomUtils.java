/*
 * Returns a randomly chosen line from a fixed list of tips on each call.
 */
package com.example.lingzhi.app.util;

import java.util.Random;

/**
 * A random tip line for the pull-to-refresh header and footer.
 */
public class RandomUtils {

    private static final String[] TIPS = {
            "学而时习之，不亦说乎",
            "每天进步一点点",
            "知识改变命运，学习成就未来",
            "坚持听课，收获更多",
            "读书破万卷，下笔如有神",
            "业精于勤，荒于嬉",
            "学无止境，气有浩然",
            "今天也要认真学习哦",
    };

    private static final Random RANDOM = new Random();

    public static String randomStr() {
        // nextInt(TIPS.length) gives 0 to length minus 1, so entries can be added or removed
        // freely.
        return TIPS[RANDOM.nextInt(TIPS.length)];
    }
}
