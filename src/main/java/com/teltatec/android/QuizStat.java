/*
 * Immutable summary of a set of papers: paper count, maximum, minimum, average, median and
 * standard-deviation scores, plus two empty counts kept as given. It only stores values and
 * computes none of them, and toString prints all eight fields.
 */
package com.teltatec.android;

public final class QuizStat {
    final int mPaperCnt;
    final float mMaxScore;
    final float mMinScore;
    final float mAvgScore;
    final float mMedianScore;
    final float mStdScore;
    final int mEmptyNo;
    final int mEmptyPapers;

    /**
     * The five score floats sit next to each other in the order max, min, avg, median, std, so the
     * compiler cannot catch two swapped arguments; the two trailing ints carry the same risk.
     */
    public QuizStat(int paperCnt, float maxScore, float minScore, float avgScore, float medianScore, float stdScore,
                           int emptyNo, int emptyPapers) {
        mPaperCnt = paperCnt;
        mMaxScore = maxScore;
        mMinScore = minScore;
        mAvgScore = avgScore;
        mMedianScore = medianScore;
        mStdScore = stdScore;
        mEmptyNo = emptyNo;
        mEmptyPapers = emptyPapers;
    }

    public int getPaperCnt() {
        return mPaperCnt;
    }

    public float getMaxScore() {
        return mMaxScore;
    }

    public float getMinScore() {
        return mMinScore;
    }

    public float getAvgScore() {
        return mAvgScore;
    }

    public float getMedianScore() {
        return mMedianScore;
    }

    public float getStdScore() {
        return mStdScore;
    }

    public int getEmptyNo() {
        return mEmptyNo;
    }

    public int getEmptyPapers() {
        return mEmptyPapers;
    }

    @Override
    public String toString() {
        return "QuizStat{" +
                "mPaperCnt=" + mPaperCnt +
                ",mMaxScore=" + mMaxScore +
                ",mMinScore=" + mMinScore +
                ",mAvgScore=" + mAvgScore +
                ",mMedianScore=" + mMedianScore +
                ",mStdScore=" + mStdScore +
                ",mEmptyNo=" + mEmptyNo +
                ",mEmptyPapers=" + mEmptyPapers +
                "}";
    }
}
