/*
 * Turns plain values such as Lists, Integers, Floats, Strings and Booleans into typed value
 * objects, and for a few kinds does small conversions or side effects instead. The kind passed to
 * the constructor picks the branch that apply runs. Composite kinds read positional list entries
 * and hand each nested entry to the converter held in a ConverterRegistry or
 * SecondaryConverterRegistry slot. In many positions Boolean.FALSE or null stands for an absent
 * value, which becomes null or an "unspecified" constant. Kinds 5, 26 and 27 pack two floats into
 * one long and unpack them again.
 */
package unnamed;

import android.util.Log;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ArgumentCodec implements Converter {
    /**
     * Chosen once at construction and never changed, so each instance always runs the same branch
     * of apply; 0 to 28 have their own cases, and any other value reaches the default.
     */
    public final int kind;

    public ArgumentCodec(int kind) {
        this.kind = kind;
    }

    /**
     * The argument's expected shape depends on kind. For most kinds a null argument fails at
     * obj.getClass() or at a cast or unboxing, but kinds 24 and the default accept null. A wrong
     * element type fails with ClassCastException.
     */
    @Override // unnamed.Converter
    public final Object apply(Object obj) {
        // Shared loop index for the two list-mapping branches, kinds 0 and 6; each returns before
        // any other branch could see it.
        int i2 = 0;
        switch (this.kind) {
            // Maps every element of the list to a Brush through the brush converter slot and keeps
            // the input order, so an input of size n gives an ArrayList of size n.
            case 0: {
                obj.getClass();
                List list = (List) obj;
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                while (i2 < size) {
                    Object obj3 = list.get(i2);
                    ConverterSlot brushConverter = ConverterRegistry.brushConverter;
                    Brush brush;
                    // Boolean.FALSE and null both mean "no brush" here, so the slot converter is
                    // never called with them.
                    if (AppUiUtils.equalsNullable(obj3, Boolean.FALSE) || obj3 == null) {
                        brush = null;
                    } else {
                        brush = (Brush) ((Converter) brushConverter.converter).apply(obj3);
                    }
                    // Every element must yield a non-null brush; a FALSE or null element makes
                    // getClass() throw NullPointerException, so the list never holds nulls.
                    brush.getClass();
                    arrayList.add(brush);
                    i2++;
                }
                return arrayList;
            }
            // Kinds 1, 2, 11, 13, 19, 20 and 22 wrap a single Integer in the matching value type
            // without range checks.
            case 1:
                obj.getClass();
                return new FontSlant(((Integer) obj).intValue());
            case 2:
                obj.getClass();
                return new FontStretch(((Integer) obj).intValue());
            // Expects Boolean.FALSE or a two-element list [float value, encoded scale].
            case 3: {
                // FALSE is the marker for an absent value and maps to TimeValue.UNSPECIFIED before
                // the list cast is tried.
                if (AppUiUtils.equalsNullable(obj, Boolean.FALSE)) {
                    long j = TimeValue.UNSPECIFIED;
                    return new TimeValue(j);
                }
                obj.getClass();
                List list2 = (List) obj;
                // Index 0 must be a non-null Float; index 1 is decoded through the scale value
                // slot and must give a non-null ScaleValue.
                Object obj4 = list2.get(0);
                Float first = obj4 != null ? (Float) obj4 : null;
                first.getClass();
                float floatValue = first.floatValue();
                Object obj5 = list2.get(1);
                TypedConverterSlot typedConverterSlot = ConverterRegistry.scaleValueConverter;
                AppUiUtils.equalsNullable(obj5, Boolean.FALSE);
                ScaleValue scaleValue = null;
                if (obj5 != null) {
                    scaleValue = (ScaleValue) typedConverterSlot.converter.apply(obj5);
                }
                scaleValue.getClass();
                // The float and the scale's packedType are merged into one long by
                // TextUnitKt.pack, and the resulting TimeValue holds only that packed long.
                return new TimeValue(TextUnitKt.pack(floatValue, scaleValue.packedType));
            }
            // Input 0 and input 1 each select a fixed packed ScaleValue; any other value,
            // including null, gives the zero ScaleValue.
            case 4:
                return AppUiUtils.equalsNullable(obj, 0) ? new ScaleValue(8589934592L) : AppUiUtils.equalsNullable(obj, 1) ? new ScaleValue(4294967296L) : new ScaleValue(0L);
            // Expects Boolean.FALSE or a two-element list of Floats [first, second].
            case 5: {
                // FALSE gives the sentinel packed value that kind 26 recognises as unspecified.
                if (AppUiUtils.equalsNullable(obj, Boolean.FALSE)) {
                    return new Vector2Packed(9205357640488583168L);
                }
                obj.getClass();
                List list3 = (List) obj;
                Object obj6 = list3.get(0);
                Float first = obj6 != null ? (Float) obj6 : null;
                first.getClass();
                float floatValue2 = first.floatValue();
                Object obj7 = list3.get(1);
                Float second = obj7 != null ? (Float) obj7 : null;
                second.getClass();
                float f2 = second.floatValue();
                // The first float's raw IEEE bits fill the upper 32 bits and the second's fill the
                // lower 32; the mask keeps sign extension of the lower int from touching the upper
                // half. For [1.0f, 2.0f] the bits are 0x3F800000 and 0x40000000, giving
                // 0x3F80000040000000.
                return new Vector2Packed((Float.floatToRawIntBits(f2) & 4294967295L) | (((long) Float.floatToRawIntBits(floatValue2)) << 32));
            }
            // Same element loop as kind 0, but each entry is decoded into a LocaleValue through
            // the locale slot; a FALSE or null entry ends in NullPointerException.
            case 6: {
                obj.getClass();
                List list4 = (List) obj;
                ArrayList arrayList2 = new ArrayList(list4.size());
                int size2 = list4.size();
                while (i2 < size2) {
                    Object obj8 = list4.get(i2);
                    ConverterSlot converterSlot = ConverterRegistry.localeValueConverter;
                    LocaleValue localeValue;
                    if (AppUiUtils.equalsNullable(obj8, Boolean.FALSE) || obj8 == null) {
                        localeValue = null;
                    } else {
                        localeValue = (LocaleValue) ((Converter) converterSlot.converter).apply(obj8);
                    }
                    localeValue.getClass();
                    arrayList2.add(localeValue);
                    i2++;
                }
                // The decoded locale values are returned wrapped in a GradientList, not as a bare
                // list.
                return new GradientList(arrayList2);
            }
            // Parses a BCP 47 language tag String into a Locale with Locale.forLanguageTag.
            case 7: {
                obj.getClass();
                String tag = (String) obj;
                LocaleSupport.DEFAULT.getClass();
                Locale forLanguageTag = Locale.forLanguageTag(tag);
                // A tag that does not parse resolves to the undetermined locale, whose tag is
                // "und"; for example "en-US" keeps its tag but "en_US" becomes "und", and only
                // then is the error logged.
                if (AppUiUtils.equalsNullable(forLanguageTag.toLanguageTag(), "und")) {
                    Log.e("Locale", "The language tag " + tag + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.");
                }
                // The locale is returned even when it resolved to undetermined, so callers get a
                // value and not an exception.
                return new LocaleValue(forLanguageTag);
            }
            // Expects [non-null String, optional stroke attributes]; FALSE or null at index 1
            // gives a Stroke with null attributes.
            case 8: {
                obj.getClass();
                List list5 = (List) obj;
                Object obj9 = list5.get(0);
                String str = obj9 != null ? (String) obj9 : null;
                str.getClass();
                Object obj10 = list5.get(1);
                ConverterSlot converterSlot2 = ConverterRegistry.strokeAttributesConverter;
                StrokeAttributes strokeAttributes = null;
                if (!AppUiUtils.equalsNullable(obj10, Boolean.FALSE) && obj10 != null) {
                    strokeAttributes = (StrokeAttributes) ((Converter) converterSlot2.converter).apply(obj10);
                }
                return new Stroke(str, strokeAttributes);
            }
            // Builds a Spacing from a three-element list: index 0 an axis value, index 1 an axis
            // size, index 2 a tile mode, each decoded through its slot and unwrapped to its
            // primitive.
            case 9: {
                obj.getClass();
                List list6 = (List) obj;
                Object spacingDefault = Spacing.DEFAULT;
                Object obj11 = list6.get(0);
                float defaultAxisValue = AxisValue.DEFAULT_VALUE;
                TypedConverterSlot axisValueSlot = ConverterRegistry.axisValueConverter;
                AppUiUtils.equalsNullable(obj11, Boolean.FALSE);
                AxisValue axisValue = obj11 != null ? (AxisValue) axisValueSlot.converter.apply(obj11) : null;
                axisValue.getClass();
                float f3 = axisValue.value;
                Object obj12 = list6.get(1);
                TypedConverterSlot axisSizeSlot = ConverterRegistry.axisSizeConverter;
                AppUiUtils.equalsNullable(obj12, Boolean.FALSE);
                AxisSize axisSize = obj12 != null ? (AxisSize) axisSizeSlot.converter.apply(obj12) : null;
                axisSize.getClass();
                int i3 = axisSize.value;
                Object obj13 = list6.get(2);
                TypedConverterSlot tileModeSlot = ConverterRegistry.tileModeConverter;
                AppUiUtils.equalsNullable(obj13, Boolean.FALSE);
                TileMode tileMode = obj13 != null ? (TileMode) tileModeSlot.converter.apply(obj13) : null;
                tileMode.getClass();
                // Only the unwrapped primitives reach Spacing, so none of the wrapper objects
                // outlive this call.
                return new Spacing(f3, i3, tileMode.value);
            }
            // Unboxes a Float and runs AxisValue.validate on it before wrapping it, so any
            // rejection by validate comes before an AxisValue is made.
            case 10: {
                obj.getClass();
                float floatValue3 = ((Float) obj).floatValue();
                AxisValue.validate(floatValue3);
                return new AxisValue(floatValue3);
            }
            case 11:
                obj.getClass();
                return new AxisSize(((Integer) obj).intValue());
            // Decodes a five-element list [Kind, payload, start Integer, end Integer, String] into
            // a Brush; indices 0, 2, 3 and 4 are required and read before the payload.
            case 12: {
                obj.getClass();
                List list7 = (List) obj;
                Object obj14 = list7.get(0);
                Kind itemKind = obj14 != null ? (Kind) obj14 : null;
                itemKind.getClass();
                // Index 2 and index 3 become the first two Brush constructor arguments and index 4
                // the last, for every item kind.
                Object obj15 = list7.get(2);
                Integer start = obj15 != null ? (Integer) obj15 : null;
                start.getClass();
                int intValue = start.intValue();
                Object obj16 = list7.get(3);
                Integer end = obj16 != null ? (Integer) obj16 : null;
                end.getClass();
                int intValue2 = end.intValue();
                Object obj17 = list7.get(4);
                String str2 = obj17 != null ? (String) obj17 : null;
                str2.getClass();
                Object item = null;
                // The Kind ordinal picks the converter for the payload at index 1: 0 font spec, 1
                // shadow cache, 2 fill, 3 texture, 4 marker, 5 stroke, 6 raw String. For example
                // ordinal 2 with payload "x" runs the fill slot on "x". Each payload must decode
                // to non-null.
                switch (itemKind.ordinal()) {
                    case 0: {
                        Object obj18 = list7.get(1);
                        ConverterSlot converterSlot3 = ConverterRegistry.fontSpecConverter;
                        if (!AppUiUtils.equalsNullable(obj18, Boolean.FALSE) && obj18 != null) {
                            item = (FontSpec) ((Converter) converterSlot3.converter).apply(obj18);
                        }
                        item.getClass();
                        item = new Brush(intValue, intValue2, item, str2);
                        break;
                    }
                    case 1: {
                        Object obj19 = list7.get(1);
                        ConverterSlot converterSlot4 = ConverterRegistry.shadowCacheConverter;
                        if (!AppUiUtils.equalsNullable(obj19, Boolean.FALSE) && obj19 != null) {
                            item = (ShadowCache) ((Converter) converterSlot4.converter).apply(obj19);
                        }
                        item.getClass();
                        item = new Brush(intValue, intValue2, item, str2);
                        break;
                    }
                    case 2: {
                        Object obj20 = list7.get(1);
                        ConverterSlot converterSlot5 = ConverterRegistry.fillConverter;
                        if (!AppUiUtils.equalsNullable(obj20, Boolean.FALSE) && obj20 != null) {
                            item = (Fill) ((Converter) converterSlot5.converter).apply(obj20);
                        }
                        item.getClass();
                        item = new Brush(intValue, intValue2, item, str2);
                        break;
                    }
                    case 3: {
                        Object obj21 = list7.get(1);
                        ConverterSlot converterSlot6 = ConverterRegistry.textureConverter;
                        if (!AppUiUtils.equalsNullable(obj21, Boolean.FALSE) && obj21 != null) {
                            item = (Texture) ((Converter) converterSlot6.converter).apply(obj21);
                        }
                        item.getClass();
                        item = new Brush(intValue, intValue2, item, str2);
                        break;
                    }
                    case 4: {
                        Object obj22 = list7.get(1);
                        ConverterSlot converterSlot7 = ConverterRegistry.markerConverter;
                        if (!AppUiUtils.equalsNullable(obj22, Boolean.FALSE) && obj22 != null) {
                            item = (Marker) ((Converter) converterSlot7.converter).apply(obj22);
                        }
                        item.getClass();
                        item = new Brush(intValue, intValue2, item, str2);
                        break;
                    }
                    case 5: {
                        Object obj23 = list7.get(1);
                        ConverterSlot converterSlot8 = ConverterRegistry.strokeConverter;
                        if (!AppUiUtils.equalsNullable(obj23, Boolean.FALSE) && obj23 != null) {
                            item = (Stroke) ((Converter) converterSlot8.converter).apply(obj23);
                        }
                        item.getClass();
                        item = new Brush(intValue, intValue2, item, str2);
                        break;
                    }
                    // This payload is taken as a String directly with no slot converter, and
                    // Boolean.FALSE is not treated as absent here.
                    case 6: {
                        Object obj24 = list7.get(1);
                        String text = null;
                        if (obj24 != null) {
                            text = (String) obj24;
                            item = text;
                        }
                        item.getClass();
                        // The string is wrapped in a DrawCommand so this kind also hands a single
                        // payload object to Brush like the others.
                        DrawCommand drawCommand = new DrawCommand(text);
                        item = new Brush(intValue, intValue2, drawCommand, str2);
                        break;
                    }
                    default:
                        IllegalStateHelper.fail();
                        break;
                }
                return item;
            }
            case 13:
                obj.getClass();
                return new TileMode(((Integer) obj).intValue());
            // Kinds 14 and 15 wrap a String directly in Fill or Texture without checking its
            // content.
            case 14:
                obj.getClass();
                return new Fill((String) obj);
            case 15:
                obj.getClass();
                return new Texture((String) obj);
            // Decodes a nine-element list into a FontSpec. Indices 0 to 2 (alignment, direction,
            // time value) and 6 to 7 (weight, worker data) are required; indices 3, 4, 5 and 8 are
            // optional and become null for FALSE or null.
            case 16: {
                obj.getClass();
                List list8 = (List) obj;
                Object obj25 = list8.get(0);
                TypedConverterSlot alignmentSlot = ConverterRegistry.alignmentValueConverter;
                AppUiUtils.equalsNullable(obj25, Boolean.FALSE);
                AlignmentValue alignmentValue = obj25 != null ? (AlignmentValue) alignmentSlot.converter.apply(obj25) : null;
                alignmentValue.getClass();
                int i4 = alignmentValue.value;
                Object obj26 = list8.get(1);
                TypedConverterSlot directionSlot = ConverterRegistry.directionValueConverter;
                AppUiUtils.equalsNullable(obj26, Boolean.FALSE);
                DirectionValue directionValue = obj26 != null ? (DirectionValue) directionSlot.converter.apply(obj26) : null;
                directionValue.getClass();
                int i5 = directionValue.value;
                Object obj27 = list8.get(2);
                ScaleValue[] scaleValues = TimeValue.TYPES;
                TypedConverterSlot timeValueSlot = ConverterRegistry.timeValueConverter;
                AppUiUtils.equalsNullable(obj27, Boolean.FALSE);
                TimeValue timeValue = obj27 != null ? (TimeValue) timeValueSlot.converter.apply(obj27) : null;
                timeValue.getClass();
                long j2 = timeValue.packedValue;
                Object obj28 = list8.get(3);
                BoxFit boxFitDefault = BoxFit.DEFAULT;
                ConverterSlot converterSlot9 = ConverterRegistry.boxFitConverter;
                // FALSE or null leaves boxFit null, and null is passed through to FontSpec as is.
                BoxFit boxFit = AppUiUtils.equalsNullable(obj28, Boolean.FALSE) || obj28 == null ? null : (BoxFit) ((Converter) converterSlot9.converter).apply(obj28);
                Object obj29 = list8.get(4);
                ConverterSlot converterSlot10 = SecondaryConverterRegistry.styleOptionsConverter;
                StyleOptions styleOptions = AppUiUtils.equalsNullable(obj29, Boolean.FALSE) || obj29 == null ? null : (StyleOptions) ((Converter) converterSlot10.converter).apply(obj29);
                Object obj30 = list8.get(5);
                Spacing spacingDefault = Spacing.DEFAULT;
                ConverterSlot converterSlot11 = ConverterRegistry.spacingConverter;
                Spacing spacing = AppUiUtils.equalsNullable(obj30, Boolean.FALSE) || obj30 == null ? null : (Spacing) ((Converter) converterSlot11.converter).apply(obj30);
                Object obj31 = list8.get(6);
                ConverterSlot converterSlot12 = SecondaryConverterRegistry.weightConverter;
                Weight weight;
                if (AppUiUtils.equalsNullable(obj31, Boolean.FALSE) || obj31 == null) {
                    weight = null;
                } else {
                    weight = (Weight) ((Converter) converterSlot12.converter).apply(obj31);
                }
                // The weight is required, so a FALSE or null entry at index 6 throws
                // NullPointerException here instead of giving null.
                weight.getClass();
                int i6 = weight.value;
                Object obj32 = list8.get(7);
                TypedConverterSlot workerDataSlot = ConverterRegistry.workerDataConverter;
                AppUiUtils.equalsNullable(obj32, Boolean.FALSE);
                WorkerData workerData = obj32 != null ? (WorkerData) workerDataSlot.converter.apply(obj32) : null;
                workerData.getClass();
                int i7 = workerData.value;
                Object obj33 = list8.get(8);
                ConverterSlot converterSlot14 = SecondaryConverterRegistry.boxSpecConverter;
                BoxSpec boxSpec = null;
                if (!AppUiUtils.equalsNullable(obj33, Boolean.FALSE) && obj33 != null) {
                    boxSpec = (BoxSpec) ((Converter) converterSlot14.converter).apply(obj33);
                }
                // Arguments follow list order, with the required wrappers unwrapped to int or long
                // and the optional ones passed as objects or null.
                return new FontSpec(i4, i5, j2, boxFit, styleOptions, spacing, i6, i7, boxSpec);
            }
            // Decodes a fourteen-element list into a ShadowCache; index 5 is never read, and the
            // constructor gets null in that position.
            case 17: {
                obj.getClass();
                List list9 = (List) obj;
                Object obj34 = list9.get(0);
                int spKind = Sp.KIND;
                Boolean falseValue = Boolean.FALSE;
                AppUiUtils.equalsNullable(obj34, falseValue);
                Sp color;
                // Colors at index 0 and 11 use three states: null throws at getClass(), FALSE
                // gives Sp.UNSPECIFIED, and an Integer is converted by ColorUtils.toPacked.
                if (obj34 != null) {
                    if (obj34.equals(falseValue)) {
                        long h = Sp.UNSPECIFIED;
                        color = new Sp(h);
                    } else {
                        long h = ColorUtils.toPacked((Integer) obj34);
                        color = new Sp(h);
                    }
                } else {
                    color = null;
                }
                color.getClass();
                long j3 = color.value;
                // Index 1 (font size) and index 7 (letter spacing) both go through the time value
                // slot and are required, so null at either throws NullPointerException.
                Object obj35 = list9.get(1);
                ScaleValue[] scaleValues = TimeValue.TYPES;
                Converter timeValueConverter = ConverterRegistry.timeValueConverter.converter;
                AppUiUtils.equalsNullable(obj35, falseValue);
                TimeValue fontSize = obj35 != null ? (TimeValue) timeValueConverter.apply(obj35) : null;
                fontSize.getClass();
                long j4 = fontSize.packedValue;
                Object obj36 = list9.get(2);
                FontWeightSet fontWeightDefault = FontWeightSet.DEFAULT;
                ConverterSlot fontWeightSlot = ConverterRegistry.fontWeightSetConverter;
                FontWeightSet fontWeightSet = AppUiUtils.equalsNullable(obj36, falseValue) || obj36 == null ? null : (FontWeightSet) ((Converter) fontWeightSlot.converter).apply(obj36);
                Object obj37 = list9.get(3);
                ConverterSlot fontSlantSlot = ConverterRegistry.fontSlantConverter;
                FontSlant fontSlant = AppUiUtils.equalsNullable(obj37, falseValue) || obj37 == null ? null : (FontSlant) ((Converter) fontSlantSlot.converter).apply(obj37);
                Object obj38 = list9.get(4);
                ConverterSlot fontStretchSlot = ConverterRegistry.fontStretchConverter;
                FontStretch fontStretch = AppUiUtils.equalsNullable(obj38, falseValue) || obj38 == null ? null : (FontStretch) ((Converter) fontStretchSlot.converter).apply(obj38);
                // The String at index 6 is optional and passed on as null when absent, with no
                // FALSE check.
                Object obj40 = list9.get(6);
                String str4 = obj40 != null ? (String) obj40 : null;
                Object obj41 = list9.get(7);
                AppUiUtils.equalsNullable(obj41, falseValue);
                TimeValue letterSpacing = obj41 != null ? (TimeValue) timeValueConverter.apply(obj41) : null;
                letterSpacing.getClass();
                long j5 = letterSpacing.packedValue;
                Object obj42 = list9.get(8);
                ConverterSlot chainSlot = ConverterRegistry.chainConverter;
                Chain chain = AppUiUtils.equalsNullable(obj42, falseValue) || obj42 == null ? null : (Chain) ((Converter) chainSlot.converter).apply(obj42);
                Object obj43 = list9.get(9);
                ConverterSlot boxWidthSlot = ConverterRegistry.boxWidthConverter;
                BoxWidth boxWidth = AppUiUtils.equalsNullable(obj43, falseValue) || obj43 == null ? null : (BoxWidth) ((Converter) boxWidthSlot.converter).apply(obj43);
                Object obj44 = list9.get(10);
                GradientList gradientListDefault = GradientList.DEFAULT;
                ConverterSlot gradientListSlot = ConverterRegistry.gradientListConverter;
                GradientList gradientList = AppUiUtils.equalsNullable(obj44, falseValue) || obj44 == null ? null : (GradientList) ((Converter) gradientListSlot.converter).apply(obj44);
                Object obj45 = list9.get(11);
                AppUiUtils.equalsNullable(obj45, falseValue);
                Sp background;
                if (obj45 != null) {
                    if (obj45.equals(falseValue)) {
                        long h = Sp.UNSPECIFIED;
                        background = new Sp(h);
                    } else {
                        long h = ColorUtils.toPacked((Integer) obj45);
                        background = new Sp(h);
                    }
                } else {
                    background = null;
                }
                background.getClass();
                long j6 = background.value;
                Object obj46 = list9.get(12);
                ConverterSlot boxHeightSlot = ConverterRegistry.boxHeightConverter;
                BoxHeight boxHeight = AppUiUtils.equalsNullable(obj46, falseValue) || obj46 == null ? null : (BoxHeight) ((Converter) boxHeightSlot.converter).apply(obj46);
                Object obj47 = list9.get(13);
                BoxShape boxShapeDefault = BoxShape.DEFAULT;
                ConverterSlot boxShapeSlot = ConverterRegistry.boxShapeConverter;
                BoxShape boxShape = null;
                if (!AppUiUtils.equalsNullable(obj47, falseValue) && obj47 != null) {
                    boxShape = (BoxShape) ((Converter) boxShapeSlot.converter).apply(obj47);
                }
                // The trailing integer is a fixed constant passed on every call, not read from the
                // input.
                return new ShadowCache(j3, j4, fontWeightSet, fontSlant, fontStretch, null, str4, j5, chain, boxWidth, gradientList, j6, boxHeight, boxShape, 49184);
            }
            // Expects [non-null Boolean, opacity]; the opacity is required, so FALSE or null at
            // index 1 throws NullPointerException.
            case 18: {
                obj.getClass();
                List list10 = (List) obj;
                Object obj48 = list10.get(0);
                Boolean flag = obj48 != null ? (Boolean) obj48 : null;
                flag.getClass();
                boolean booleanValue = flag.booleanValue();
                Object obj49 = list10.get(1);
                ConverterSlot opacitySlot = SecondaryConverterRegistry.opacityConverter;
                Opacity opacity = null;
                if (!AppUiUtils.equalsNullable(obj49, Boolean.FALSE) && obj49 != null) {
                    opacity = (Opacity) ((Converter) opacitySlot.converter).apply(obj49);
                }
                opacity.getClass();
                int i7 = opacity.value;
                // The constructor takes the opacity value first and the flag second, the reverse
                // of the list order.
                return new StyleOptions(i7, booleanValue);
            }
            case 19:
                obj.getClass();
                return new Opacity(((Integer) obj).intValue());
            case 20:
                obj.getClass();
                return new Weight(((Integer) obj).intValue());
            // Expects [box content alignment, non-null Boolean]; both entries are required and
            // become a BoxSpec in list order.
            case 21: {
                obj.getClass();
                List list11 = (List) obj;
                Object obj48 = list11.get(0);
                ConverterSlot converterSlot15 = SecondaryConverterRegistry.boxContentAlignmentConverter;
                BoxContentAlignment boxContentAlignment;
                if (AppUiUtils.equalsNullable(obj48, Boolean.FALSE) || obj48 == null) {
                    boxContentAlignment = null;
                } else {
                    boxContentAlignment = (BoxContentAlignment) ((Converter) converterSlot15.converter).apply(obj48);
                }
                boxContentAlignment.getClass();
                int i8 = boxContentAlignment.value;
                Object obj49 = list11.get(1);
                Boolean flag = obj49 != null ? (Boolean) obj49 : null;
                flag.getClass();
                return new BoxSpec(i8, flag.booleanValue());
            }
            case 22:
                obj.getClass();
                return new BoxContentAlignment(((Integer) obj).intValue());
            // Unlike its neighbours this kind has no explicit null check; a null argument fails
            // while the Integer is unboxed.
            case 23:
                return new IndexValue(((Integer) obj).intValue());
            // Returns a boxed Boolean: false only for a non-null holder whose state is 2, true
            // otherwise, including for null.
            case 24: {
                StatusHolder statusHolder = (StatusHolder) obj;
                return !(statusHolder != null && statusHolder.state == 2);
            }
            // Stores Unit under the tooltip position key of the given store and returns Unit; a
            // null store throws NullPointerException on set.
            case 25: {
                PropertyStore propertyStore = (PropertyStore) obj;
                PropertyRef[] propertyRefs = PropertyRefs.ALL;
                PropertyKey positionKey = TooltipPosition.POSITION_KEY;
                Unit unit = Unit.INSTANCE;
                propertyStore.set(positionKey, unit);
                return unit;
            }
            // Inverse of the packing in kinds 5 and 27: the upper 32 bits give x and the lower 32
            // give y.
            case 26: {
                Vector2Packed vector2Packed = (Vector2Packed) obj;
                long a = vector2Packed.packedValue;
                // The masked packed bits are compared with the sentinel used by kind 5 for FALSE;
                // only when they differ are the two floats rebuilt, otherwise the shared
                // Vectors.UNSPECIFIED is returned.
                return ((9223372034707292159L & a) > 9205357640488583168L ? 1 : ((9223372034707292159L & a) == 9205357640488583168L ? 0 : -1)) != 0 ? new Vector2(Float.intBitsToFloat((int) (a >> 32)), Float.intBitsToFloat((int) (vector2Packed.packedValue & 4294967295L))) : Vectors.UNSPECIFIED;
            }
            // Packs x into the upper and y into the lower 32 bits, so kind 26 reads them back as
            // the same two floats.
            case 27: {
                Vector2 vector2 = (Vector2) obj;
                return new Vector2Packed((Float.floatToRawIntBits(vector2.y) & 4294967295L) | (((long) Float.floatToRawIntBits(vector2.x)) << 32));
            }
            // Returns a fresh iterator over the sequence; a null sequence throws at getClass().
            case 28: {
                ItemSequence itemSequence = (ItemSequence) obj;
                itemSequence.getClass();
                return itemSequence.iterator();
            }
            // Any kind without its own case only tests for null and returns the boxed result.
            default:
                return obj == null;
        }
    }
}
