/*
 * Checks the bundled question bank through Robolectric resources. For each of the 172 questions it
 * loads the text, image, options and answers by resource name, built from q, img, a or ans
 * followed by the number, and checks their shape. It also counts how often each number appears
 * across the three category arrays and requires exactly one, so no question is missing from a
 * category or listed twice.
 */
package com.gardenix.developer.srilankadrivingexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.gardenix.developer.srilankadrivingexam.extra.QuestionObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    @Test
    public void everyQuestionHasFourOptionsAndValidAnswersAndOneCategory() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Sized 173 so numbers 1-172 index directly and slot 0 stays unused; a category entry
        // above 172 would throw ArrayIndexOutOfBoundsException.
        int[] timesInCategories = new int[173];
        // Counts each appearance of a question number in any of the three category arrays.
        for (int category : new int[]{R.array.categoryRoadSigns, R.array.categoryLawsAndEthics, R.array.categoryTechnicalKnowledge})
            for (int n : resources.getIntArray(category))
                timesInCategories[n]++;

        // Question numbers run from 1 to 172.
        for (int n = 1; n <= 172; n++) {
            // getIdentifier returns 0 when a name has no resource, and that 0 is passed to
            // QuestionObject unchanged.
            QuestionObject question = new QuestionObject(resources,
                    resources.getIdentifier("q" + n, "string", packageName),
                    resources.getIdentifier("img" + n, "drawable", packageName),
                    resources.getIdentifier("a" + n, "array", packageName),
                    resources.getIdentifier("ans" + n, "array", packageName));
            assertTrue("q" + n, question.getQuestionString().length() > 0);
            assertEquals("a" + n, 4, question.getAnswersArray().length);
            // Answers are option numbers counted from 1, so each must lie from 1 to 4, and a
            // question may have more than one.
            assertTrue("ans" + n, question.getAnswer().length > 0);
            for (int answer : question.getAnswer())
                assertTrue("ans" + n, answer >= 1 && answer <= 4);
            // Exactly one appearance means the question belongs to a single category.
            assertEquals("category of " + n, 1, timesInCategories[n]);
        }
    }
}
