package cn.callalin.android.mars.coach.common.inputfilter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The coach's input filters keep an insertion whole or reject it whole, as a field types it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFiltersTest {

    private static String type(InputFilter filter, String... insertions) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{filter});
        for (String text : insertions) {
            field.append(text);
        }
        return field.getText().toString();
    }

    @Test
    public void chineseFiltersKeepChineseAndRejectAWholeInsertionWithOneBadCharacter() {
        assertEquals("张San", type(new ChineseAndLetterOnlyFilter(), "张", "San", "李1"));
        assertEquals("科目2", type(new ChineseAndNumberFilter(), "科目", "2", "b"));
    }

    @Test
    public void idCardAndFileIdFiltersTakeOnlyTheirCharacters() {
        assertEquals("11010519491231002X", type(new IdCardFilter(), "110105194912310", "02X", "-", "y"));
        assertEquals("A12b", type(new FileIdFilter(), "A12b", "_", "号"));
    }

    @Test
    public void excludeFiltersDropLettersOrEmoji() {
        assertEquals("12号", type(new LetterExcludeFilter(), "12", "a", "号"));
        assertEquals("好", type(new EmojiExcludeFilter(), "好", "\uD83D\uDE00", "★"));
    }
}
