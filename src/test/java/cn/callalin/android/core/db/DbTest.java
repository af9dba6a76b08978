package cn.callalin.android.core.db;

import cn.callalin.android.mars.CoreTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class DbTest {

    public static class StudentNoteEntity extends IdEntity {
        public String studentName;
        public boolean passed;
        public Date createTime;
    }

    @Test
    public void entitiesRoundTripThroughTheirSnakeCaseTable() {
        Db db = new Db("core_test_db", 1);
        StudentNoteEntity note = new StudentNoteEntity();
        note.studentName = "张三";
        note.createTime = new Date(1000L);
        db.save(note);

        List<StudentNoteEntity> open = db.queryList(StudentNoteEntity.class,
                SqlQuery.create("select * from t_student_note where passed = ?", "0"));
        assertEquals(1, open.size());
        assertEquals("张三", open.get(0).studentName);
        assertEquals(1000L, open.get(0).createTime.getTime());

        note.passed = true;
        db.save(note);
        assertTrue(db.load(StudentNoteEntity.class, note.getId()).passed);

        assertEquals(1, db.delete(StudentNoteEntity.class, note.getId()));
        assertNull(db.load(StudentNoteEntity.class, note.getId()));
    }
}
