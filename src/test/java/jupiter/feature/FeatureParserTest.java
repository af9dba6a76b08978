package jupiter.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.util.Map;

import cn.callalin.android.jupiter.model.FeatureList;
import cn.callalin.android.jupiter.verify.type.FeatureValueType;
import verify.feature.FeatureItem;

/** User features read from their JSON definitions. */
public class FeatureParserTest {

    @Test
    public void unknownValueTypeIsAnErrorAndALaterDefinitionWins() {
        FeatureList list = JSON.parseObject("{\"data\":["
                + "{\"featureName\":\"city\",\"valueType\":0,\"valueOptions\":\"a,b\"},"
                + "{\"featureName\":\"car\",\"valueType\":9},"
                + "{\"featureName\":\"city\",\"valueType\":1}]}", FeatureList.class);

        Map<String, FeatureItem> features = FeatureParser.buildFeatureMap(list);

        assertEquals(2, features.size());
        assertSame(FeatureValueType.ERROR, features.get("car").getType());
        assertSame(FeatureValueType.values()[1], features.get("city").getType());
        assertEquals(0, FeatureParser.buildFeatureMap(null).size());
    }
}
