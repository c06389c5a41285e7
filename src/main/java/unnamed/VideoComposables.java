/*
 * Static helpers for a video-browsing Compose UI, together with color-space math, reflection,
 * coroutine and bitmap utilities that share the class only as a home. Each composable function
 * takes a Composer and a changed bitmask and builds a dirty mask by comparing its parameters. It
 * skips its body when every compared parameter is unchanged; otherwise it emits layout nodes and
 * remembered callbacks, then stores a restart block so the runtime can run it again. HomeContent
 * chooses a loading box, an error box, CategoryScreen or HomeRows, and BottomNavBar builds five
 * BottomNavItem tabs from the static icon lambdas. The color helpers form a chain:
 * adaptToReferenceWhite calls chromaticAdaptation, which uses transformVector3, invertMatrix3 and
 * multiplyMatrix3 on column-major 3x3 float arrays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.kvnetflix.mobile.data.model.Category;
import com.kvnetflix.mobile.data.model.VideoSource;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The class is abstract only because of the five abstract future-state hooks at its end. Every
 * other member is static and is used without an instance.
 */
public abstract class VideoComposables {
	/**
	 * Holds the reflected MethodHandles.Lookup constructor. It is null until the first
	 * invokeDefaultMethod call fills it, and that call and later ones reuse it.
	 */
	public static Constructor lookupConstructor;

	/**
	 * One shared zero-length array, so code that needs an empty ContinuationEntry[] can reuse this
	 * instance instead of allocating a new one.
	 */
	public static final ContinuationEntry[] emptyArray = new ContinuationEntry[0];

	public static final IconLambda homeTabIcon;

	public static final IconLambda moviesTabIcon;

	public static final IconLambda seriesTabIcon;

	public static final IconLambda myListTabIcon;

	public static final IconLambda settingsTabIcon;

	public static final Object lock;

	public static final EmptyMarker emptyState;

	public static final NamedSymbol noOwner;

	public static final StackTraceElement[] emptyTrace;

	public static final NamedSymbol anchorProvider;

	// Color token defaults (Primary)
	public static final ColorToken primaryColor;

	public static final ColorToken onSurfaceColor;

	public static final float disabledContentAlpha;

	public static final ColorToken disabledContentColor;

	public static final float disabledIconAlpha;

	public static final ColorToken disabledIconColor;

	public static final float pressedAlpha;

	public static final ColorToken selectedColor;

	public static final float itemHeight;

	public static final ShapeToken cornerShape;

	public static final float iconSpacing;

	// Color token defaults (Secondary)
	public static final ColorToken containerColor;

	public static final float horizontalPadding;

	public static final float verticalPadding;

	// Color token defaults (OnSurfaceVariant)
	public static final ColorToken variantColor;

	public static final float focusAlpha;

	public static final Resolver nullValue;

	static {
		// homeTabIcon to settingsTabIcon are the tab icons BottomNavBar shows, in that order.
		CaseLambda homeTabIconBody = new CaseLambda(2);
		// Each tab icon pairs its own CaseLambda number (2 through 6) with its own int key, and
		// all five pass false as the last argument.
		homeTabIcon = new IconLambda(-708773716, homeTabIconBody, false);
		CaseLambda moviesTabIconBody = new CaseLambda(3);
		moviesTabIcon = new IconLambda(895798115, moviesTabIconBody, false);
		CaseLambda seriesTabIconBody = new CaseLambda(4);
		seriesTabIcon = new IconLambda(-1038408284, seriesTabIconBody, false);
		CaseLambda myListTabIconBody = new CaseLambda(5);
		myListTabIcon = new IconLambda(1322352613, myListTabIconBody, false);
		CaseLambda settingsTabIconBody = new CaseLambda(6);
		settingsTabIcon = new IconLambda(-611853786, settingsTabIconBody, false);
		lock = new Object();
		emptyState = new EmptyMarker();
		noOwner = new NamedSymbol("NO_OWNER", 5);
		emptyTrace = new StackTraceElement[0];
		anchorProvider = new NamedSymbol("ResolutionAnchorProvider", 3);
		// Several later token fields copy earlier ones, so the order of these assignments matters.
		// A blank final cannot be read before it is assigned.
		primaryColor = ColorToken.Primary;
		onSurfaceColor = ColorToken.OnSurface;
		// The three 0.38 alphas (disabled content, disabled icon and focus) are separate fields
		// that happen to share a value, so changing one leaves the other two unchanged.
		disabledContentAlpha = 0.38F;
		// This copies onSurfaceColor, and disabledIconColor then copies this field, so all three
		// refer to the same token.
		disabledContentColor = onSurfaceColor;
		disabledIconAlpha = 0.38F;
		disabledIconColor = disabledContentColor;
		pressedAlpha = 0.12F;
		// This copies primaryColor, which is assigned a few lines above.
		selectedColor = primaryColor;
		itemHeight = 44.0F;
		cornerShape = ShapeToken.CornerFull;
		iconSpacing = 4.0F;
		containerColor = ColorToken.SecondaryContainer;
		horizontalPadding = 16.0F;
		verticalPadding = 4.0F;
		variantColor = ColorToken.OnSurfaceVariant;
		focusAlpha = 0.38F;
		nullValue = new Resolver(29);
	}

	/**
	 * Flattens a list of scopes into one. EmptyScope entries are dropped, and the members of any
	 * ChainedScope are copied in one level deep. For example, [Empty, A, Chained(B, C)] gives [A,
	 * B, C] and returns a new ChainedScope; [Empty, A] returns A itself, and an empty list or a
	 * list of only Empty entries returns EmptyScope.INSTANCE.
	 */
	public static MemberScope chainScopes(String debugName, List list) {
		SmartList scopes = new SmartList();
		Iterator iterator = list.iterator();
		EmptyScope empty;
		while (true) {
			boolean hasNext = iterator.hasNext();
			// empty is reassigned on every pass, so after the loop it holds EmptyScope.INSTANCE,
			// which the zero-scope case returns.
			empty = EmptyScope.INSTANCE;
			if (!hasNext) {
				break;
			}
			MemberScope scope = (MemberScope) iterator.next();
			if (scope != empty) {
				if (scope instanceof ChainedScope) {
					CollectionUtils.addAll(scopes, ((ChainedScope) scope).scopes);
					continue;
				}
				scopes.add(scope);
			}
		}
		// The count decides the shape of the result: 0 gives the empty scope, 1 gives the single
		// scope without a wrapper, and 2 or more give a ChainedScope over a copy of the collected
		// array.
		int count = scopes.count;
		if (count != 0) {
			if (count != 1) {
				return new ChainedScope(debugName, (MemberScope[]) scopes.toArray(new MemberScope[0]));
			}
			return (MemberScope) scopes.get(0);
		}
		return empty;
	}

	/**
	 * Builds a dynamic proxy that implements clazz alone and is loaded by clazz's class loader;
	 * Proxy.newProxyInstance requires clazz to be an interface. The two LazyValue wrappers defer
	 * their work over map until ProxyHandler asks for it, and list is handed to the handler
	 * unchanged.
	 */
	public static final Object createProxy(Class clazz, Map map, List list) {
		MapBoundLambda valuesLambda = new MapBoundLambda(4, map);
		LazyValue lazyValues = new LazyValue(valuesLambda);
		ClassBoundLambda classLambda = new ClassBoundLambda(clazz, 2, map);
		LazyValue lazyClass = new LazyValue(classLambda);
		Object proxy = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz},
				new ProxyHandler(clazz, map, lazyClass, lazyValues, list));
		return proxy;
	}

	/**
	 * Wraps composer.coroutineContext in a ContextScope and uses nothing else from the composer.
	 */
	public static final ScopeHandle createCompositionScope(Composer composer) {
		ExecutionContext context = composer.coroutineContext;
		return new ContextScope(context);
	}

	/**
	 * Picks a connector in three tiers. The identity connector applies only when both arguments
	 * are the same object, so spaces that are equal but distinct do not take this path. The RGB
	 * connector applies when both models pass the check below, and the general connector covers
	 * everything else. The casts to RgbSpace depend on that model check.
	 */
	public static final ColorConnector connectColorSpaces(ColorSpaceBase source, ColorSpaceBase destination) {
		if (source == destination) {
			return new IdentityConnector(source, source, 1);
		}
		// both spaces use the RGB model
		if (UiHelpers.modelEquals(source.model, 12884901888L) && UiHelpers.modelEquals(destination.model, 12884901888L)) {
			return new RgbConnector((RgbSpace) source, (RgbSpace) destination);
		}
		return new ColorConnector(source, destination, 0);
	}

	/**
	 * Reads a CompositionLocal from the layout node that owns consumer. The attachment check runs
	 * before the lookup so that a detached modifier node is reported through Checks.illegalState
	 * rather than read.
	 */
	public static final Object readCompositionLocal(LocalConsumerNode consumer, LocalKey local) {
		if (!((ModifierNode) consumer).node.isAttached) {
			Checks.illegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.");
		}
		LocalMap localMap = (LocalMap) NodeUtils.requireLayoutNode(consumer).compositionLocalMap;
		return NodeUtils.currentValue(localMap, local);
	}

	/**
	 * Looks up a key in a context that holds a single element: it returns element itself when its
	 * key matches key under equalsNullable, and null otherwise.
	 */
	public static ContextElement getElementOrNull(ContextElement element, ContextKey key) {
		if (AppUiUtils.equalsNullable(element.getKey(), key)) {
			return element;
		}
		return null;
	}

	/**
	 * Inverts a 3x3 matrix stored column-major, so matrix[3] is row 0, column 1. It divides the
	 * adjugate, built from cofactors, by the determinant. For example, diag(2, 4, 8) gives c00 =
	 * 32 and det = 64, so inverse[0] = 0.5. With det = 0, float division yields infinities or NaN
	 * instead of throwing.
	 */
	public static final float[] invertMatrix3(float[] matrix) {
		float m00 = matrix[0];
		float m01 = matrix[3];
		float m02 = matrix[6];
		float m10 = matrix[1];
		float m11 = matrix[4];
		float m12 = matrix[7];
		float m20 = matrix[2];
		float m21 = matrix[5];
		float m22 = matrix[8];
		float c00 = m11 * m22 - m12 * m21;
		float c01 = m12 * m20 - m10 * m22;
		float c02 = m10 * m21 - m11 * m20;
		// The determinant is expanded along the first row and reuses the three cofactors computed
		// above.
		float det = m02 * c02 + (m01 * c01 + m00 * c00);
		// The output is sized from the input, so any slots past index 8 stay 0. An input shorter
		// than 9 has already thrown ArrayIndexOutOfBoundsException on the reads above.
		float[] inverse = new float[matrix.length];
		inverse[0] = c00 / det;
		inverse[1] = c01 / det;
		inverse[2] = c02 / det;
		inverse[3] = (m02 * m21 - m01 * m22) / det;
		inverse[4] = (m22 * m00 - m02 * m20) / det;
		inverse[5] = (m20 * m01 - m21 * m00) / det;
		inverse[6] = (m01 * m12 - m02 * m11) / det;
		inverse[7] = (m02 * m10 - m12 * m00) / det;
		inverse[8] = (m00 * m11 - m01 * m10) / det;
		return inverse;
	}

	/**
	 * Calls an interface default method on receiver, bypassing any override, by building a Lookup
	 * for declaringClass through the private constructor and then using unreflectSpecial. Only the
	 * constructor is cached, so a new Lookup is built on every call. The cache is a plain static
	 * field with no locking, so concurrent first calls may each do the lookup.
	 */
	public static Object invokeDefaultMethod(Method method, Class declaringClass, Object receiver, Object[] args) throws Throwable {
		Constructor constructor = lookupConstructor;
		if (constructor == null) {
			// private Lookup constructor, used to reach default interface methods
			constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
			// The constructor is private, so access has to be granted. If the runtime refuses, the
			// exception propagates before the cache field is written.
			constructor.setAccessible(true);
			lookupConstructor = constructor;
		}
		// declaringClass and -1 go straight to the Lookup constructor. bindTo fixes receiver as
		// the first argument, so args holds only the method's own parameters.
		return ((MethodHandles.Lookup) constructor.newInstance(declaringClass, -1)).unreflectSpecial(method, declaringClass)
				.bindTo(receiver).invokeWithArguments(args);
	}

	/**
	 * Both ranges are inclusive at each end, and height is checked only once width fits. For
	 * example, with width limits 0 to 100, a width of 100 passes and 101 returns false without
	 * reading the height limits.
	 */
	public static final boolean isInBounds(int width, int height, long constraints) {
		int minWidth = ConstraintsUtil.minWidth(constraints);
		if (width <= ConstraintsUtil.maxWidth(constraints) && minWidth <= width) {
			int minHeight = ConstraintsUtil.minHeight(constraints);
			if (height <= ConstraintsUtil.maxHeight(constraints) && minHeight <= height) {
				return true;
			}
		}
		return false;
	}

	public static final Modifier modifierElement(ElementState state, ElementConfig config, ElementOptions options) {
		return new CustomElement(state, config, options);
	}

	/**
	 * Removes key from a context that holds a single element: it returns the empty context when
	 * element carries that key, and element unchanged otherwise.
	 */
	public static ExecutionContext minusElement(ContextElement element, ContextKey key) {
		return AppUiUtils.equalsNullable(element.getKey(), key) ? EmptyContext.INSTANCE : element;
	}

	/**
	 * Computes lhs × rhs on column-major 3x3 arrays, where product[i + 3j] is the sum over k of
	 * lhs[i + 3k] × rhs[k + 3j]. An identity lhs returns a copy of rhs's first nine values. If
	 * either input has fewer than nine entries, the result is the all-zero matrix rather than an
	 * exception.
	 */
	public static final float[] multiplyMatrix3(float[] lhs, float[] rhs) {
		float[] product = new float[9];
		if (lhs.length < 9 || rhs.length < 9) {
			return product;
		}
		product[0] = lhs[6] * rhs[2] + (lhs[3] * rhs[1] + lhs[0] * rhs[0]);
		product[1] = lhs[7] * rhs[2] + (rhs[1] * lhs[4] + lhs[1] * rhs[0]);
		product[2] = rhs[2] * lhs[8] + (rhs[1] * lhs[5] + lhs[2] * rhs[0]);
		product[3] = lhs[6] * rhs[5] + (lhs[3] * rhs[4] + rhs[3] * lhs[0]);
		product[4] = lhs[7] * rhs[5] + (lhs[4] * rhs[4] + lhs[1] * rhs[3]);
		product[5] = rhs[5] * lhs[8] + (lhs[5] * rhs[4] + rhs[3] * lhs[2]);
		product[6] = lhs[6] * rhs[8] + (lhs[3] * rhs[7] + lhs[0] * rhs[6]);
		product[7] = lhs[7] * rhs[8] + (lhs[4] * rhs[7] + lhs[1] * rhs[6]);
		product[8] = lhs[8] * rhs[8] + (lhs[5] * rhs[7] + lhs[2] * rhs[6]);
		return product;
	}

	// transforms the vector in place
	public static final float[] transformVector3(float[] matrix, float[] vector) {
		// A matrix or vector that is too short leaves vector untouched and returns it without
		// throwing.
		if (matrix.length < 9 || vector.length < 3) {
			return vector;
		}
		// The old components are saved first because each write below overwrites vector while the
		// old values are still needed by the next line.
		float x = vector[0];
		float y = vector[1];
		float z = vector[2];
		vector[0] = matrix[6] * z + (matrix[3] * y + matrix[0] * x);
		vector[1] = matrix[7] * z + (matrix[4] * y + matrix[1] * x);
		vector[2] = matrix[8] * z + (matrix[5] * y + matrix[2] * x);
		return vector;
	}

	/**
	 * Adding element to the empty context gives element itself. Otherwise context is folded with
	 * element through CaseLambda(24), and the result is cast back to ExecutionContext.
	 */
	public static ExecutionContext plus(ContextElement element, ExecutionContext context) {
		if (context == EmptyContext.INSTANCE) {
			return element;
		}
		return (ExecutionContext) context.fold(new CaseLambda(24), element);
	}

	/**
	 * Maps an int code to a Bitmap.Config: 0 to ARGB_8888, 1 to ALPHA_8 and 2 to RGB_565.
	 */
	public static final Bitmap.Config toBitmapConfig(int value) {
		if (value == 0) {
			return Bitmap.Config.ARGB_8888;
		}
		if (value == 1) {
			return Bitmap.Config.ALPHA_8;
		}
		if (value == 2) {
			return Bitmap.Config.RGB_565;
		}
		// Codes 3 and 4 are mapped only on API level 26 and above. On older levels they fall
		// through to ARGB_8888, just like any unknown code such as 5 or -1.
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt >= 26 && value == 3) {
			return Bitmap.Config.RGBA_F16;
		}
		if (sdkInt >= 26 && value == 4) {
			return Bitmap.Config.HARDWARE;
		}
		return Bitmap.Config.ARGB_8888;
	}

	/**
	 * Returns normally for any value that is not a FailureResult, including null. For a
	 * FailureResult it throws the wrapped exception.
	 */
	public static void rethrowFailure(Object result) {
		try {
			if (result instanceof FailureResult) {
				// This throw lands in the catch just below, which rethrows the same object through
				// sneakyThrow. That lets a checked exception leave a method that declares none.
				throw ((FailureResult) result).exception;
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	public static void throwNotNullError(int index) {
		Object[] args = new Object[3];
		if (index != 1 && index != 2) {
			if (index != 3) {
				args[0] = "propertyDescriptor";
			} else {
				args[0] = "memberDescriptor";
			}
		} else {
			args[0] = "companionObject";
		}
		args[1] = "kotlin/reflect/jvm/internal/impl/load/java/DescriptorsJvmAbiUtil";
		if (index != 1) {
			if (index != 2) {
				if (index != 3) {
					args[2] = "isPropertyWithBackingFieldInOuterClass";
				} else {
					args[2] = "hasJvmFieldAnnotation";
				}
			} else {
				args[2] = "isMappedIntrinsicCompanionObject";
			}
		} else {
			args[2] = "isClassCompanionObjectWithBackingFieldsInOuter";
		}
		String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
		throw new IllegalArgumentException(message);
	}

	/**
	 * Row of five tabs, one per homeTabIcon to settingsTabIcon. selectedItem 0 to 4 highlights the
	 * matching chip, and any other value highlights none. Each ChipSelect is built with its chip's
	 * index.
	 */
	public static final void BottomNavBar(int selectedItem, ValueCallback onSelected, Composer composer, int changed) {
		// Opens the restartable group that endRestartGroup closes at the bottom. Both the
		// executing branch and the skip branch must leave node and group ends balanced before that
		// call.
		composer.startRestartGroup(149752486);
		// Slot 0 (bits 0x7) tracks selectedItem and slot 1 (bits 0x70) tracks onSelected. A value
		// of 4 or 32 means changed and 2 or 16 means the same. The caller's changed is ORed in, so
		// its bit 0 can force the body to run.
		int dirty = (composer.changedInt(selectedItem) ? 4 : 2) | changed | (composer.changedInstance(onSelected) ? 32 : 16);
		// For example, if selectedItem changed, dirty is 4|16 = 20, and 20 & 0x13 = 16, which is
		// not 18, so the body runs. If neither changed, dirty is 2|16 = 18 and the body is
		// skipped.
		if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
			AppColors colors = (AppColors) composer.consume(Theme.LOCAL_COLORS);
			Modifier background = NodeUtils.background(Sizing.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F),
					Colors.withAlpha(0.95F, colors.surface), ModifierExt.RECTANGLE);
			Modifier rowModifier = LayoutUtils.paddingSymmetric(
					Sizing.height(UiHelpers.windowInsetsPadding(background, Insets.current(composer).statusBars), 48.0F), 8.0F,
					0.0F, 2);
			RowPolicy rowPolicy = Rows.rowPolicy(UiHelpers.SPACE_EVENLY, Alignments.CENTER_VERTICALLY, composer, 54);
			int keyHash = Long.hashCode(composer.compoundKeyHash);
			LocalMap localMap = composer.currentCompositionLocalMap();
			Modifier materialized = UiHelpers.materializeModifier(composer, rowModifier);
			NodeFactory factory = NodeOps.CONSTRUCTOR;
			// On first composition the Row node is created. On later passes the existing node is
			// used, and the setters that follow apply the measure policy, locals, key hash and
			// modifier to it.
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(factory);
			} else {
				composer.useNode();
			}
			ComposeRuntime.set(composer, NodeOps.SET_MEASURE_POLICY, rowPolicy);
			ComposeRuntime.set(composer, NodeOps.SET_LOCAL_MAP, localMap);
			ComposeRuntime.setKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH);
			ComposeRuntime.check(composer, NodeOps.CHECK);
			ComposeRuntime.set(composer, NodeOps.SET_MODIFIER, materialized);
			boolean firstSelected = selectedItem == 0;
			// callbackDirty == 32 means onSelected changed. In that case all five remembered
			// ChipSelect callbacks are rebuilt together; otherwise each tab keeps the instance
			// stored on an earlier pass.
			int callbackDirty = dirty & 0x70;
			int firstChanged = callbackDirty == 32 ? 1 : 0;
			// The five rememberedValue/updateRememberedValue pairs read consecutive slots, so they
			// must stay in this order. Adding or removing one shifts which stored callback each
			// tab receives.
			Object firstRemembered = composer.rememberedValue();
			Marker empty = ComposerDefaults.EMPTY;
			if (firstChanged != 0 || firstRemembered == empty) {
				firstRemembered = new ChipSelect(onSelected, 0);
				composer.updateRememberedValue(firstRemembered);
			}
			Callback firstClick = (Callback) firstRemembered;
			long firstColor = colors.accent;
			BottomNavItem(firstSelected, homeTabIcon, firstClick, firstColor, composer, 48);
			boolean secondSelected = selectedItem == 1;
			int secondChanged = callbackDirty == 32 ? 1 : 0;
			Object secondRemembered = composer.rememberedValue();
			if (secondChanged != 0 || secondRemembered == empty) {
				secondRemembered = new ChipSelect(onSelected, 1);
				composer.updateRememberedValue(secondRemembered);
			}
			Callback secondClick = (Callback) secondRemembered;
			long secondColor = colors.accent;
			BottomNavItem(secondSelected, moviesTabIcon, secondClick, secondColor, composer, 48);
			boolean thirdSelected = selectedItem == 2;
			int thirdChanged = callbackDirty == 32 ? 1 : 0;
			Object thirdRemembered = composer.rememberedValue();
			if (thirdChanged != 0 || thirdRemembered == empty) {
				thirdRemembered = new ChipSelect(onSelected, 2);
				composer.updateRememberedValue(thirdRemembered);
			}
			Callback thirdClick = (Callback) thirdRemembered;
			long thirdColor = colors.accent;
			BottomNavItem(thirdSelected, seriesTabIcon, thirdClick, thirdColor, composer, 48);
			boolean fourthSelected = selectedItem == 3;
			int fourthChanged = callbackDirty == 32 ? 1 : 0;
			Object fourthRemembered = composer.rememberedValue();
			if (fourthChanged != 0 || fourthRemembered == empty) {
				fourthRemembered = new ChipSelect(onSelected, 3);
				composer.updateRememberedValue(fourthRemembered);
			}
			Callback fourthClick = (Callback) fourthRemembered;
			long fourthColor = colors.accent;
			BottomNavItem(fourthSelected, myListTabIcon, fourthClick, fourthColor, composer, 48);
			boolean fifthSelected = selectedItem == 4;
			int fifthChanged = callbackDirty == 32 ? 1 : 0;
			Object fifthRemembered = composer.rememberedValue();
			if (fifthChanged != 0 || fifthRemembered == empty) {
				fifthRemembered = new ChipSelect(onSelected, 4);
				composer.updateRememberedValue(fifthRemembered);
			}
			Callback fifthClick = (Callback) fifthRemembered;
			long fifthColor = colors.accent;
			BottomNavItem(fifthSelected, settingsTabIcon, fifthClick, fifthColor, composer, 48);
			// Closes the Row node opened by startReusableNode above.
			composer.end(true);
		} else {
			composer.skipToGroupEnd();
		}
		RecomposeScope scope = composer.endRestartGroup();
		if (scope != null) {
			// The block is stored only when endRestartGroup returns a scope. It reruns
			// BottomNavBar with the same selectedItem, onSelected and original changed.
			scope.block = new ChipsRestart(selectedItem, changed, onSelected);
		}
	}

	/**
	 * Renders the category page. A header row holds the localized title and a source selector with
	 * a dropdown, and below it sits either a loading message or an adaptive grid. title starts as
	 * the slug and is replaced only when the slug is found in CATEGORY_TYPES or CATEGORY_LABELS.
	 */
	public static final void CategoryScreen(HomeState state, HomeViewModel viewModel, ValueCallback onOpen, String categorySlug,
			String langCode, Composer composer, int changed) {
		String title = categorySlug;
		composer.startRestartGroup(1254128959);
		int dirty;
		// Each slot is compared only when the caller left its bits empty. Bit 0x8 for state, or
		// 0x40 for viewModel, switches that slot to changedInstance instead of changed.
		if ((changed & 6) == 0) {
			dirty = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 0x30) == 0) {
			dirty |= ((changed & 0x40) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 32 : 16;
		}
		if ((changed & 0x180) == 0) {
			dirty |= composer.changedInstance(onOpen) ? 256 : 128;
		}
		if ((changed & 0xc00) == 0) {
			dirty |= composer.changed(categorySlug) ? 2048 : 1024;
		}
		if ((changed & 0x6000) == 0) {
			dirty |= composer.changed(langCode) ? 16384 : 8192;
		}
		// 0x2493 covers the force bit and the low bit of each of the five 3-bit slots, and 9362
		// (0x2492) means every slot reads unchanged. Any changed slot, or bit 0, makes the body
		// run.
		if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
			AppColors colors = (AppColors) composer.consume(Theme.LOCAL_COLORS);
			// The dropdown's open state is remembered once, starting false, and lasts across
			// recompositions. Both StateToggle callbacks below share it.
			Object rememberedExpanded = composer.rememberedValue();
			Marker empty = ComposerDefaults.EMPTY;
			if (rememberedExpanded == empty) {
				rememberedExpanded = ComposeRuntime.mutableStateOf(Boolean.FALSE);
				composer.updateRememberedValue(rememberedExpanded);
			}
			MutableValue expanded = (MutableValue) rememberedExpanded;
			// A linear search for the first type whose slug equals categorySlug; typeCandidate
			// ends as null when nothing matches.
			Iterator typeIterator = Catalog.CATEGORY_TYPES.iterator();
			Object typeCandidate;
			do {
				if (!typeIterator.hasNext()) {
					typeCandidate = null;
					break;
				}
				typeCandidate = typeIterator.next();
			} while (!((CategoryType) typeCandidate).slug.equals(categorySlug));
			CategoryType categoryType = (CategoryType) typeCandidate;
			// When the slug is not a type, the lookup falls back to the label list, which supplies
			// the Vietnamese or English name according to langCode. If neither list holds the
			// slug, title stays the slug itself.
			if (categoryType == null) {
				Iterator labelIterator = Catalog.CATEGORY_LABELS.iterator();
				Object labelCandidate;
				do {
					if (!labelIterator.hasNext()) {
						labelCandidate = null;
						break;
					}
					labelCandidate = labelIterator.next();
				} while (!((CategoryLabel) labelCandidate).slug.equals(categorySlug));
				CategoryLabel label = (CategoryLabel) labelCandidate;
				if (label != null) {
					if (AppUiUtils.equalsNullable(langCode, "vi")) {
						title = label.viName;
					} else {
						title = label.enName;
					}
				}
			} else {
				title = categoryType.type;
				if (AppUiUtils.equalsNullable(langCode, "vi")) {
					// A string switch written as hashCode followed by equals: each branch checks
					// the hash first and confirms with equals, so a different string with a
					// colliding hash falls through. Only animation, series and movies are
					// translated here; tvShows and any other type keep the raw type value.
					int typeHash = title.hashCode();
					if (typeHash != -1068259517) {
						if (typeHash != -905838985) {
							if (typeHash == 1118509956 && title.equals("animation")) {
								title = "Ho\u1ea1t h\u00ecnh";
							}
						} else if (title.equals("series")) {
							title = "Phim b\u1ed9";
						}
					} else if (title.equals("movies")) {
						title = "Phim l\u1ebb";
					}
				} else {
					// English labels for four known types. Any other type keeps the raw value
					// taken from CategoryType.
					switch (title) {
						case "movies":
							title = "Movies";
							break;
						case "tvShows":
							title = "TV Shows";
							break;
						case "series":
							title = "Series";
							break;
						case "animation":
							title = "Animation";
							break;
						default:
							break;
					}
				}
			}
			SizeModifier fillMaxSize = Sizing.FILL_MAX_SIZE;
			ColumnPolicy columnPolicy = Columns.columnPolicy(UiHelpers.TOP, Alignments.START, composer, 0);
			int keyHash = Long.hashCode(composer.compoundKeyHash);
			LocalMap localMap = composer.currentCompositionLocalMap();
			Modifier materialized = UiHelpers.materializeModifier(composer, fillMaxSize);
			NodeFactory factory = NodeOps.CONSTRUCTOR;
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(factory);
			} else {
				composer.useNode();
			}
			NodeSetter setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
			ComposeRuntime.set(composer, setMeasurePolicy, columnPolicy);
			NodeSetter setLocalMap = NodeOps.SET_LOCAL_MAP;
			ComposeRuntime.set(composer, setLocalMap, localMap);
			Integer keyHashValue = keyHash;
			NodeSetter setKeyHash = NodeOps.SET_KEY_HASH;
			ComposeRuntime.setKeyHash(composer, keyHashValue, setKeyHash);
			NodeCheck check = NodeOps.CHECK;
			ComposeRuntime.check(composer, check);
			NodeSetter setModifier = NodeOps.SET_MODIFIER;
			ComposeRuntime.set(composer, setModifier, materialized);
			EmptyModifier modifier = EmptyModifier.INSTANCE;
			Modifier headerModifier = LayoutUtils.padding(Sizing.fillMaxWidth(modifier, 1.0F), 16.0F, 12.0F);
			Marker spaceBetween = UiHelpers.SPACE_BETWEEN;
			VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
			RowPolicy headerPolicy = Rows.rowPolicy(spaceBetween, centerVertically, composer, 54);
			int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
			LocalMap headerLocalMap = composer.currentCompositionLocalMap();
			Modifier headerMaterialized = UiHelpers.materializeModifier(composer, headerModifier);
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(factory);
			} else {
				composer.useNode();
			}
			ComposeRuntime.set(composer, setMeasurePolicy, headerPolicy);
			ComposeRuntime.set(composer, setLocalMap, headerLocalMap);
			// setKeyHashAndCheck performs the key-hash and check steps that the outer Column did
			// with two separate calls.
			NodeUpdates.setKeyHashAndCheck(headerKeyHash, composer, setKeyHash, composer, check);
			ComposeRuntime.set(composer, setModifier, headerMaterialized);
			Texts.text(title, null, colors.textPrimary, Units.sp(22), FontWeights.BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer,
					1597440, 0, 262058);
			BoxPolicy boxPolicy = Boxes.boxPolicy(Alignments.TOP_START, false);
			int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
			LocalMap boxLocalMap = composer.currentCompositionLocalMap();
			Modifier boxMaterialized = UiHelpers.materializeModifier(composer, modifier);
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(factory);
			} else {
				composer.useNode();
			}
			ComposeRuntime.set(composer, setMeasurePolicy, boxPolicy);
			ComposeRuntime.set(composer, setLocalMap, boxLocalMap);
			NodeUpdates.setKeyHashAndCheck(boxKeyHash, composer, setKeyHash, composer, check);
			ComposeRuntime.set(composer, setModifier, boxMaterialized);
			Modifier selectorBackground = NodeUtils.background(AppUiUtils.clipToShape(modifier, Shapes.rounded(8.0F)),
					colors.surface, ModifierExt.RECTANGLE);
			Object rememberedOpen = composer.rememberedValue();
			if (rememberedOpen == empty) {
				// Clicking the selector runs StateToggle(expanded, 4). The dismiss callback
				// further down wraps the same state with 5.
				rememberedOpen = new StateToggle(expanded, 4);
				composer.updateRememberedValue(rememberedOpen);
			}
			Modifier selectorModifier = LayoutUtils.padding(
					ModifierExt.clickable(selectorBackground, false, null, (Callback) rememberedOpen, 15), 12.0F, 6.0F);
			RowPolicy selectorPolicy = Rows.rowPolicy(UiHelpers.START, centerVertically, composer, 48);
			int selectorKeyHash = Long.hashCode(composer.compoundKeyHash);
			LocalMap selectorLocalMap = composer.currentCompositionLocalMap();
			Modifier selectorMaterialized = UiHelpers.materializeModifier(composer, selectorModifier);
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(factory);
			} else {
				composer.useNode();
			}
			ComposeRuntime.set(composer, setMeasurePolicy, selectorPolicy);
			ComposeRuntime.set(composer, setLocalMap, selectorLocalMap);
			NodeUpdates.setKeyHashAndCheck(selectorKeyHash, composer, setKeyHash, composer, check);
			ComposeRuntime.set(composer, setModifier, selectorMaterialized);
			// The selector label is the current source's viName when langCode is "vi", and its
			// name otherwise.
			SourceInfo source = state.source;
			Texts.text(AppUiUtils.equalsNullable(langCode, "vi") ? source.viName : source.name, null, colors.textPrimary,
					Units.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
			VectorIcon arrowIcon = Material.arrowDropDown;
			// The arrow icon is built once and cached in Material.arrowDropDown, so later passes
			// reuse it. Its path is a downward triangle through (7,10), (12,15) and (17,10) on a
			// 24 by 24 viewport.
			if (arrowIcon == null) {
				IconBuilder builder = new IconBuilder("Filled.ArrowDropDown", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
				int fillType = PathDefaults.DEFAULT_FILL;
				SolidFill fill = new SolidFill(Colors.BLACK);
				ArrayList path = new ArrayList<>(32);
				path.add(new MoveTo(7.0F, 10.0F));
				path.add(new LineBy(5.0F, 5.0F));
				path.add(new LineBy(5.0F, -5.0F));
				path.add(PathClose.CLOSE);
				IconBuilder.addPath(builder, path, fill);
				arrowIcon = builder.build();
				Material.arrowDropDown = arrowIcon;
			}
			long iconTint = colors.textPrimary;
			Icons.icon(arrowIcon, null, Sizing.size(modifier, 18.0F), iconTint, composer, 432, 0);
			// Closes the selector Row. The dropdown below is emitted inside the Box that still
			// encloses it, and the next two ends close that Box and then the header Row.
			composer.end(true);
			// expanded is read during composition, so toggling it recomposes this screen and shows
			// or hides the menu.
			boolean isExpanded = (Boolean) expanded.getValue();
			Object rememberedDismiss = composer.rememberedValue();
			if (rememberedDismiss == empty) {
				rememberedDismiss = new StateToggle(expanded, 5);
				composer.updateRememberedValue(rememberedDismiss);
			}
			Menus.dropdownMenu(isExpanded, (Callback) rememberedDismiss, null, 0L, null, null, null, 0L, 0.0F,
					Material.composableLambda(1285542874, new DropdownContent(viewModel, langCode, state, expanded, 2), composer),
					composer, 48);
			composer.end(true);
			composer.end(true);
			// Loading and grid each sit in their own replace group with a distinct key, so
			// switching between them replaces the subtree instead of matching it by position.
			if (state.isLoadingAll) {
				composer.startReplaceGroup(-1793619856);
				BoxPolicy loadingPolicy = Boxes.boxPolicy(Alignments.CENTER, false);
				int loadingKeyHash = Long.hashCode(composer.compoundKeyHash);
				LocalMap loadingLocalMap = composer.currentCompositionLocalMap();
				Modifier loadingMaterialized = UiHelpers.materializeModifier(composer, fillMaxSize);
				composer.startReusableNode();
				if (composer.inserting) {
					composer.createNode(factory);
				} else {
					composer.useNode();
				}
				ComposeRuntime.set(composer, setMeasurePolicy, loadingPolicy);
				ComposeRuntime.set(composer, setLocalMap, loadingLocalMap);
				NodeUpdates.setKeyHashAndCheck(loadingKeyHash, composer, setKeyHash, composer, check);
				ComposeRuntime.set(composer, setModifier, loadingMaterialized);
				Texts.text("Loading all movies...", null, colors.textSecondary, Units.sp(14), null, 0L, null, 0L, 0, false, 0, 0,
						null, composer, 24582, 0, 262122);
				composer.end(true);
				composer.end(false);
			} else {
				composer.startReplaceGroup(-1793269649);
				AdaptiveCells cells = new AdaptiveCells(160.0F);
				ContentPadding contentPadding = new ContentPadding(16.0F, 8.0F, 16.0F, 60.0F);
				Spacing rowSpacing = new Spacing(12.0F, new CaseLambda(0));
				Spacing columnSpacing = new Spacing(12.0F, new CaseLambda(0));
				// gridChanged is 1 when categorySlug reads changed (0x1c00 == 2048), or when state
				// reads changed (0xe == 4) or, with bit 0x8 set, differs by instance, or when
				// onOpen reads changed (0x380 == 256). The padding and spacing objects above are
				// rebuilt on every pass whatever the result.
				int gridChanged = ((dirty & 0x1c00) == 2048 ? 1 : 0)
						| ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changedInstance(state)) ? 0 : 1)
						| ((dirty & 0x380) == 256 ? 1 : 0);
				Object rememberedContent = composer.rememberedValue();
				if (gridChanged != 0 || rememberedContent == empty) {
					rememberedContent = new GridContent(state, categorySlug, onOpen);
					composer.updateRememberedValue(rememberedContent);
				}
				SharedHelpers.lazyGrid(cells, fillMaxSize, null, contentPadding, columnSpacing, rowSpacing, null, false, null,
						(ValueCallback) rememberedContent, composer, 1772592, 916);
				composer.end(false);
			}
			composer.end(true);
		} else {
			composer.skipToGroupEnd();
		}
		RecomposeScope scope = composer.endRestartGroup();
		if (scope != null) {
			// Stores a restart block that reruns CategoryScreen with the same five arguments and
			// the caller's original changed mask.
			scope.block = new ScreenRestart(state, viewModel, onOpen, categorySlug, langCode, changed);
		}
	}

	/**
	 * Remembers a new DisposableEffectHolder on first use or whenever key differs from the
	 * previous pass; otherwise the old holder and its effect stay. The slot read must happen once
	 * per composition at the same position.
	 */
	public static final void disposableEffect(Object key, ValueCallback effect, Composer composer) {
		boolean keyChanged = composer.changed(key);
		Object remembered = composer.rememberedValue();
		if (keyChanged || remembered == ComposerDefaults.EMPTY) {
			remembered = new DisposableEffectHolder(effect);
			composer.updateRememberedValue(remembered);
		}
	}

	/**
	 * Works like disposableEffect but with two keys. Both changed calls always run because | does
	 * not short-circuit, which keeps both key slots in step.
	 */
	public static final void disposableEffectForKeys(Object firstKey, Object secondKey, ValueCallback effect, Composer composer) {
		boolean keysChanged = composer.changed(firstKey) | composer.changed(secondKey);
		Object remembered = composer.rememberedValue();
		if (keysChanged || remembered == ComposerDefaults.EMPTY) {
			remembered = new DisposableEffectHolder(effect);
			composer.updateRememberedValue(remembered);
		}
	}

	public static final void CategoryList(List categories, ValueCallback onCategorySelected, String selectedLang, Composer composer,
			int changed) {
		composer.startRestartGroup(335624772);
		// Unlike CategoryScreen, all three parameters are always compared here and caller bits are
		// not consulted first. Slots: categories 0x7, onCategorySelected 0x70, selectedLang 0x380.
		int dirty = changed | (composer.changedInstance(categories) ? 4 : 2)
				| (composer.changedInstance(onCategorySelected) ? 32 : 16) | (composer.changed(selectedLang) ? 256 : 128);
		// 0x92 (146) means all three slots read unchanged with bit 0 clear, which is the only case
		// that skips.
		if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
			AppColors colors = (AppColors) composer.consume(Theme.LOCAL_COLORS);
			EmptyModifier modifier = EmptyModifier.INSTANCE;
			Modifier rowModifier = LayoutUtils.paddingSymmetric(
					Scrolling.horizontalScroll(Sizing.fillMaxWidth(modifier, 1.0F), Scrolling.rememberScrollState(composer), false),
					16.0F, 0.0F, 2);
			RowPolicy rowPolicy = Rows.rowPolicy(new Spacing(8.0F, new CaseLambda(0)), Alignments.TOP, composer, 6);
			int keyHash = Long.hashCode(composer.compoundKeyHash);
			LocalMap localMap = composer.currentCompositionLocalMap();
			Modifier materialized = UiHelpers.materializeModifier(composer, rowModifier);
			NodeFactory factory = NodeOps.CONSTRUCTOR;
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(factory);
			} else {
				composer.useNode();
			}
			ComposeRuntime.set(composer, NodeOps.SET_MEASURE_POLICY, rowPolicy);
			ComposeRuntime.set(composer, NodeOps.SET_LOCAL_MAP, localMap);
			ComposeRuntime.setKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH);
			ComposeRuntime.check(composer, NodeOps.CHECK);
			ComposeRuntime.set(composer, NodeOps.SET_MODIFIER, materialized);
			// The loop sits inside one replace group, so the varying number of chips stays within
			// a single group.
			composer.startReplaceGroup(-155523605);
			for (Category category : (List<Category>) categories) {
				String slug = category.getSlug();
				String name = category.getName();
				// A label found by slug replaces category.getName() with the Vietnamese or English
				// label; a category without a label keeps its own name.
				Iterator iterator = Catalog.CATEGORY_LABELS.iterator();
				Object candidate;
				do {
					if (!iterator.hasNext()) {
						candidate = null;
						break;
					}
					candidate = iterator.next();
				} while (!((CategoryLabel) candidate).slug.equals(slug));
				CategoryLabel label = (CategoryLabel) candidate;
				if (label != null) {
					name = AppUiUtils.equalsNullable(selectedLang, "vi") ? label.viName : label.enName;
				}
				Modifier chipBackground = NodeUtils.background(AppUiUtils.clipToShape(modifier, Shapes.rounded(20.0F)),
						colors.chipBackground, ModifierExt.RECTANGLE);
				// Each chip uses one remembered slot in loop order. The callback is rebuilt when
				// onCategorySelected changed (slot 1 reads 32) or when this position now holds a
				// different category, which happens when the list is reordered. changed(category)
				// always runs because | does not short-circuit.
				boolean clickChanged = (dirty & 0x70) == 32 | composer.changed(category);
				Object rememberedClick = composer.rememberedValue();
				if (clickChanged || rememberedClick == ComposerDefaults.EMPTY) {
					rememberedClick = new CategoryClick(onCategorySelected, category, 0);
					composer.updateRememberedValue(rememberedClick);
				}
				Modifier chipModifier = LayoutUtils.padding(
						ModifierExt.clickable(chipBackground, false, null, (Callback) rememberedClick, 15), 14.0F, 7.0F);
				BoxPolicy boxPolicy = Boxes.boxPolicy(Alignments.TOP_START, false);
				int chipKeyHash = Long.hashCode(composer.compoundKeyHash);
				LocalMap chipLocalMap = composer.currentCompositionLocalMap();
				Modifier chipMaterialized = UiHelpers.materializeModifier(composer, chipModifier);
				NodeFactory chipFactory = NodeOps.CONSTRUCTOR;
				composer.startReusableNode();
				if (composer.inserting) {
					composer.createNode(chipFactory);
				} else {
					composer.useNode();
				}
				ComposeRuntime.set(composer, NodeOps.SET_MEASURE_POLICY, boxPolicy);
				ComposeRuntime.set(composer, NodeOps.SET_LOCAL_MAP, chipLocalMap);
				ComposeRuntime.setKeyHash(composer, chipKeyHash, NodeOps.SET_KEY_HASH);
				ComposeRuntime.check(composer, NodeOps.CHECK);
				ComposeRuntime.set(composer, NodeOps.SET_MODIFIER, chipMaterialized);
				Texts.text(name, null, colors.chipText, Units.sp(13), FontWeights.MEDIUM, 0L, null, 0L, 0, false, 0, 0, null, composer,
						1597440, 0, 262058);
				composer.end(true);
			}
			composer.end(false);
			composer.end(true);
		} else {
			composer.skipToGroupEnd();
		}
		RecomposeScope scope = composer.endRestartGroup();
		if (scope != null) {
			// Stores a restart block with the three arguments, the original changed mask and 5.
			scope.block = new ListRestart(categories, onCategorySelected, selectedLang, changed, 5);
		}
	}

	/**
	 * Shown when no category is selected. The list content is rebuilt when state, onOpen,
	 * onInfo or selectedLang changed.
	 */
	public static final void HomeRows(HomeState state, HomeViewModel viewModel, ValueCallback onOpen,
			ValueCallback onInfo, String selectedLang, Composer composer, int changed) {
		composer.startRestartGroup(-688982016);
		int dirty;
		// Caller bits work as in CategoryScreen: a slot is compared only when its bits are empty,
		// and 0x8 switches state to an instance comparison. viewModel's slot (0x70) is never
		// compared here.
		if ((changed & 6) == 0) {
			dirty = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 0x180) == 0) {
			dirty |= composer.changedInstance(onOpen) ? 256 : 128;
		}
		if ((changed & 0xc00) == 0) {
			dirty |= composer.changedInstance(onInfo) ? 2048 : 1024;
		}
		if ((changed & 0x6000) == 0) {
			dirty |= composer.changed(selectedLang) ? 16384 : 8192;
		}
		// unchanged stays 0 and serves only as the last operand of contentChanged.
		int unchanged = 0;
		// 0x2483 leaves out viewModel's slot, so a new viewModel alone does not rerun the body.
		// 9346 (0x2482) means state, onOpen, onInfo and selectedLang all read unchanged.
		if (composer.shouldExecute(dirty & 1, (dirty & 0x2483) != 9346)) {
			AppColors colors = (AppColors) composer.consume(Theme.LOCAL_COLORS);
			SizeModifier fillMaxSize = Sizing.FILL_MAX_SIZE;
			ContentPadding contentPadding = LayoutUtils.paddingValues(60.0F);
			// The list content lambda is rebuilt when state (by slot or by instance under 0x8),
			// onOpen, onInfo or selectedLang changed, and is kept otherwise.
			int contentChanged = ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changedInstance(state)) ? 0 : 1)
					| ((dirty & 0x380) == 256 ? 1 : 0) | ((dirty & 0x1c00) == 2048 ? 1 : 0)
					| ((dirty & 0xe000) == 16384 ? 1 : unchanged);
			Object rememberedContent = composer.rememberedValue();
			if (contentChanged != 0 || rememberedContent == ComposerDefaults.EMPTY) {
				rememberedContent = new EmptyContent(state, onOpen, onInfo, selectedLang);
				composer.updateRememberedValue(rememberedContent);
			}
			Components.lazyColumn(fillMaxSize, null, contentPadding, null, null, null, false, null, (ValueCallback) rememberedContent,
					composer, 390);
		} else {
			composer.skipToGroupEnd();
		}
		RecomposeScope scope = composer.endRestartGroup();
		if (scope != null) {
			scope.block = new ScreenRestart(state, viewModel, onOpen, onInfo, selectedLang, changed);
		}
	}

	/**
	 * Shows exactly one body, in this priority order: loading, then error, then the category grid
	 * when selectedCategory is non-null, and otherwise the home rows.
	 */
	public static final void HomeContent(HomeViewModel viewModel, ListScrollState listState, String selectedCategory,
			ValueCallback onOpen, ValueCallback onInfo, String langCode, Composer composer, int changed) {
		BoxAlignment center = Alignments.CENTER;
		composer.startRestartGroup(-201630781);
		// Only selectedCategory honors the caller's bits (0x180); the other five parameters are
		// always compared. Slots: viewModel 0xe, listState 0x70, selectedCategory 0x380, onOpen
		// 0x1c00, onInfo 0xe000, langCode 0x70000.
		int partialDirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed | (composer.changedInstance(listState) ? 32 : 16);
		int dirty = ((changed & 0x180) == 0 ? partialDirty | (composer.changed(selectedCategory) ? 256 : 128) : partialDirty)
				| (composer.changedInstance(onOpen) ? 2048 : 1024) | (composer.changedInstance(onInfo) ? 16384 : 8192)
				| (composer.changed(langCode) ? 131072 : 65536);
		// 0x12492 (74898) means all six slots read unchanged with bit 0 clear, the only case that
		// skips.
		if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
			// uiState is collected here so that each new viewModel.state value recomposes
			// HomeContent. Every branch below reads uiState.getValue() again.
			StateValue uiState = ComposeRuntime.collectAsState(viewModel.state, composer);
			AppColors colors = (AppColors) composer.consume(Theme.LOCAL_COLORS);
			int viewModelDirty = dirty & 0xe;
			// Because == binds tighter than | and | tighter than ?:, this is 1 when slot 0 reads
			// changed or when viewModel differs by instance.
			int viewModelChanged = viewModelDirty == 4 | composer.changedInstance(viewModel) ? 1 : 0;
			int categoryDirty = dirty & 0x380;
			int listStateDirty = dirty & 0x70;
			int loaderChanged = viewModelChanged | (categoryDirty == 256 ? 1 : 0)
					| (listStateDirty == 32 | composer.changedInstance(listState) ? 1 : 0);
			Object rememberedLoader = composer.rememberedValue();
			Marker empty = ComposerDefaults.EMPTY;
			// A new SourceLoader is remembered when viewModel, selectedCategory or listState
			// changed. launchSourceEffect, however, is keyed only on selectedCategory, so a new
			// launcher is created only when that key changed or on first use. A loader rebuilt for
			// a new viewModel alone is not handed to a new launcher.
			if (loaderChanged != 0 || rememberedLoader == empty) {
				SourceLoader loader = new SourceLoader(viewModel, selectedCategory, listState, null, 1);
				composer.updateRememberedValue(loader);
				rememberedLoader = loader;
			}
			launchSourceEffect(composer, (EffectBlock) rememberedLoader, selectedCategory);
			if (((HomeState) uiState.getValue()).isLoading) {
				composer.startReplaceGroup(1877100083);
				SizeModifier fillMaxSize = Sizing.FILL_MAX_SIZE;
				BoxPolicy boxPolicy = Boxes.boxPolicy(center, false);
				int keyHash = Long.hashCode(composer.compoundKeyHash);
				LocalMap localMap = composer.currentCompositionLocalMap();
				Modifier materialized = UiHelpers.materializeModifier(composer, fillMaxSize);
				NodeFactory factory = NodeOps.CONSTRUCTOR;
				composer.startReusableNode();
				if (composer.inserting) {
					composer.createNode(factory);
				} else {
					composer.useNode();
				}
				ComposeRuntime.set(composer, NodeOps.SET_MEASURE_POLICY, boxPolicy);
				ComposeRuntime.set(composer, NodeOps.SET_LOCAL_MAP, localMap);
				ComposeRuntime.setKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH);
				ComposeRuntime.check(composer, NodeOps.CHECK);
				ComposeRuntime.set(composer, NodeOps.SET_MODIFIER, materialized);
				Texts.text("Loading...", null, colors.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0,
						((Typography) composer.consume(TypographyLocal.LOCAL)).body, composer, 6, 0, 131066);
				composer.end(true);
				composer.end(false);
			} else if (((HomeState) uiState.getValue()).error != null) {
				composer.startReplaceGroup(1877450321);
				SizeModifier fillMaxSize = Sizing.FILL_MAX_SIZE;
				BoxPolicy boxPolicy = Boxes.boxPolicy(center, false);
				int keyHash = Long.hashCode(composer.compoundKeyHash);
				LocalMap localMap = composer.currentCompositionLocalMap();
				Modifier materialized = UiHelpers.materializeModifier(composer, fillMaxSize);
				NodeFactory factory = NodeOps.CONSTRUCTOR;
				composer.startReusableNode();
				if (composer.inserting) {
					composer.createNode(factory);
				} else {
					composer.useNode();
				}
				NodeSetter setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
				ComposeRuntime.set(composer, setMeasurePolicy, boxPolicy);
				NodeSetter setLocalMap = NodeOps.SET_LOCAL_MAP;
				ComposeRuntime.set(composer, setLocalMap, localMap);
				Integer keyHashValue = keyHash;
				NodeSetter setKeyHash = NodeOps.SET_KEY_HASH;
				ComposeRuntime.setKeyHash(composer, keyHashValue, setKeyHash);
				NodeCheck check = NodeOps.CHECK;
				ComposeRuntime.check(composer, check);
				NodeSetter setModifier = NodeOps.SET_MODIFIER;
				ComposeRuntime.set(composer, setModifier, materialized);
				HorizontalAlignment centerHorizontally = Alignments.CENTER_HORIZONTALLY;
				EmptyModifier modifier = EmptyModifier.INSTANCE;
				Modifier paddedModifier = LayoutUtils.paddingAll(modifier, 24.0F);
				ColumnPolicy columnPolicy = Columns.columnPolicy(UiHelpers.TOP, centerHorizontally, composer, 48);
				int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
				LocalMap columnLocalMap = composer.currentCompositionLocalMap();
				Modifier columnMaterialized = UiHelpers.materializeModifier(composer, paddedModifier);
				composer.startReusableNode();
				if (composer.inserting) {
					composer.createNode(factory);
				} else {
					composer.useNode();
				}
				ComposeRuntime.set(composer, setMeasurePolicy, columnPolicy);
				ComposeRuntime.set(composer, setLocalMap, columnLocalMap);
				NodeUpdates.setKeyHashAndCheck(columnKeyHash, composer, setKeyHash, composer, check);
				ComposeRuntime.set(composer, setModifier, columnMaterialized);
				String error = ((HomeState) uiState.getValue()).error;
				// uiState is read again here instead of reusing the value tested above, so "Error"
				// covers a null at this second read.
				String message = error == null ? "Error" : error;
				long errorColor = Colors.RED;
				TextStyleSpec bodyStyle = ((Typography) composer.consume(TypographyLocal.LOCAL)).body;
				Texts.text(message, null, errorColor, 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, bodyStyle, composer, 384,
						0, 130042);
				Spacers.spacer(composer, Sizing.height(modifier, 16.0F));
				// Uses the same three inputs as the loader: a new RetryAction is remembered when
				// selectedCategory, viewModel or listState changed.
				int retryChanged = (categoryDirty == 256 ? 1 : 0)
						| (viewModelDirty == 4 | composer.changedInstance(viewModel) ? 1 : 0)
						| (listStateDirty == 32 | composer.changedInstance(listState) ? 1 : 0);
				Object rememberedRetry = composer.rememberedValue();
				if (retryChanged != 0 || rememberedRetry == empty) {
					rememberedRetry = new RetryAction(viewModel, selectedCategory, listState, 4);
					composer.updateRememberedValue(rememberedRetry);
				}
				Callback retry = (Callback) rememberedRetry;
				Material.button(retry, null, false, null, Buttons.colors(colors.accent, 0L, composer, 14), null, null, null,
						ComposableContent.RETRY_CONTENT, composer, 805306368, 494);
				// The three ends close the Column, the Box and the replace group, in that order.
				composer.end(true);
				composer.end(true);
				composer.end(false);
			} else if (selectedCategory != null) {
				composer.startReplaceGroup(1878389900);
				HomeState value = (HomeState) uiState.getValue();
				int shiftedLeft = dirty << 3;
				int shiftedRight = dirty >> 3;
				// Moves this function's dirty bits onto CategoryScreen's parameter slots, three bits
				// per slot. viewModel moves up from 0xe to 0x70 and selectedCategory from 0x380 to
				// 0x1c00. onOpen moves down from 0x1c00 to 0x380, and langCode from 0x70000 to
				// 0xe000. 0x48 sets bit 0x8 so CategoryScreen compares state by instance, and bit 0x40
				// does the same for viewModel.
				CategoryScreen(value, viewModel, onOpen, selectedCategory, langCode, composer,
						0x48 | shiftedLeft & 0x70 | shiftedRight & 0x380 | shiftedLeft & 0x1c00 | 0xe000 & shiftedRight);
				composer.end(false);
			} else {
				composer.startReplaceGroup(1878605474);
				HomeState value = (HomeState) uiState.getValue();
				int shiftedRight = dirty >> 3;
				// Same remapping for HomeRows. onOpen, onInfo and langCode each
				// shift down one slot (0x1c00 to 0x380, 0xe000 to 0x1c00, 0x70000 to 0xe000), and
				// viewModel shifts up into 0x70.
				HomeRows(value, viewModel, onOpen, onInfo, langCode, composer,
						0x48 | dirty << 3 & 0x70 | shiftedRight & 0x380 | shiftedRight & 0x1c00 | 0xe000 & shiftedRight);
				composer.end(false);
			}
		} else {
			composer.skipToGroupEnd();
		}
		RecomposeScope scope = composer.endRestartGroup();
		if (scope != null) {
			// Stores a restart block with all six arguments and the caller's original changed
			// mask.
			scope.block = new ListStateRestart(viewModel, listState, selectedCategory, onOpen, onInfo, langCode, changed);
		}
	}

	/**
	 * Creates an EffectLauncher from the composer's context and block only on first use or when
	 * key changed. On later calls with the same key, the block passed in is ignored because the
	 * old launcher is kept.
	 */
	public static final void launchSourceEffect(Composer composer, EffectBlock block, Object key) {
		ExecutionContext context = composer.coroutineContext;
		boolean keyChanged = composer.changed(key);
		Object remembered = composer.rememberedValue();
		if (keyChanged || remembered == ComposerDefaults.EMPTY) {
			remembered = new EffectLauncher(context, block);
			composer.updateRememberedValue(remembered);
		}
	}

	public static final void launchSelectionEffect(VideoSource source, List list, Integer index, EffectBlock block,
			Composer composer) {
		ExecutionContext context = composer.coroutineContext;
		// The three changed calls always all run because | does not short-circuit, so each key
		// keeps its own slot in step.
		boolean keysChanged = composer.changed(source) | composer.changed(list) | composer.changed(index);
		Object remembered = composer.rememberedValue();
		if (keysChanged || remembered == ComposerDefaults.EMPTY) {
			remembered = new EffectLauncher(context, block);
			composer.updateRememberedValue(remembered);
		}
	}

	/**
	 * Same rule with two keys: the launcher and its block are replaced only when either key
	 * changed or nothing was stored yet.
	 */
	public static final void launchKeyedEffect(Object firstKey, Object secondKey, EffectBlock block, Composer composer) {
		ExecutionContext context = composer.coroutineContext;
		boolean keysChanged = composer.changed(firstKey) | composer.changed(secondKey);
		Object remembered = composer.rememberedValue();
		if (keysChanged || remembered == ComposerDefaults.EMPTY) {
			remembered = new EffectLauncher(context, block);
			composer.updateRememberedValue(remembered);
		}
	}

	/**
	 * Appends a side-effect operation to the composer's change list. setObject writes effect into
	 * argument 0 of the operation that was just pushed, so the push must come first.
	 */
	public static final void recordSideEffect(Callback effect, Composer composer) {
		OperationStack operations = composer.changeWriter.changeList.operations;
		operations.push(Operations.SIDE_EFFECT);
		OperationArgs.setObject(operations, 0, effect);
	}

	/**
	 * A 48 by 48 clickable circle holding the icon, a 4 gap, and a 2-high bar below it.
	 * The bar is 16 wide in indicatorColor when selected, and zero wide and transparent otherwise.
	 */
	public static final void BottomNavItem(boolean selected, IconLambda icon, Callback onClick, long indicatorColor, Composer composer,
			int changed) {
		composer.startRestartGroup(-1832083345);
		// Slots: selected 0x7, icon 0x70, onClick 0x380, indicatorColor 0x1c00. Each compared slot
		// gets its changed bit (4, 256, 2048) or its unchanged bit (2, 128, 1024).
		int dirty = changed | (composer.changedBoolean(selected) ? 4 : 2) | (composer.changedInstance(onClick) ? 256 : 128)
				| (composer.changedLong(indicatorColor) ? 2048 : 1024);
		// icon is never compared here, so its bit 4 comes only from the caller's changed. Callers
		// pass 48, and 48 & 0x10 = 16 keeps icon from blocking a skip.
		if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
			HorizontalAlignment centerHorizontally = Alignments.CENTER_HORIZONTALLY;
			VerticalArrangement centerArrangement = UiHelpers.CENTER;
			EmptyModifier modifier = EmptyModifier.INSTANCE;
			Modifier sized = Sizing.size(modifier, 48.0F);
			RoundShape circle = Shapes.CIRCLE;
			Modifier clickableModifier = ModifierExt.clickable(AppUiUtils.clipToShape(sized, circle), false, null, onClick, 15);
			ColumnPolicy columnPolicy = Columns.columnPolicy(centerArrangement, centerHorizontally, composer, 54);
			int keyHash = Long.hashCode(composer.compoundKeyHash);
			LocalMap localMap = composer.currentCompositionLocalMap();
			Modifier materialized = UiHelpers.materializeModifier(composer, clickableModifier);
			NodeFactory factory = NodeOps.CONSTRUCTOR;
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(factory);
			} else {
				composer.useNode();
			}
			ComposeRuntime.set(composer, NodeOps.SET_MEASURE_POLICY, columnPolicy);
			ComposeRuntime.set(composer, NodeOps.SET_LOCAL_MAP, localMap);
			ComposeRuntime.setKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH);
			ComposeRuntime.check(composer, NodeOps.CHECK);
			ComposeRuntime.set(composer, NodeOps.SET_MODIFIER, materialized);
			// The icon goes first, then the 4 spacer, then the bar, all inside the centered Column
			// node opened above.
			icon.render(composer, 6);
			Spacers.spacer(composer, Sizing.height(modifier, 4.0F));
			// selection indicator under the icon
			Boxes.box(NodeUtils.background(
					AppUiUtils.clipToShape(Sizing.height(Sizing.width(modifier, selected ? 16.0F : 0.0F), 2.0F), circle),
					selected ? indicatorColor : Colors.TRANSPARENT, ModifierExt.RECTANGLE), composer, 0);
			// Closes the Column node; its restart block below keeps the caller's changed, not
			// dirty.
			composer.end(true);
		} else {
			composer.skipToGroupEnd();
		}
		RecomposeScope scope = composer.endRestartGroup();
		if (scope != null) {
			scope.block = new ToggleRestart(selected, icon, onClick, indicatorColor, changed);
		}
	}

	/**
	 * Returns colorSpace itself unless it is RGB and its white point differs from
	 * MathUtils.REFERENCE_WHITE by more than isSameWhitePoint tolerates. In that case it builds a
	 * new RgbSpace whose transform includes the chromatic adaptation.
	 */
	public static ColorSpaceBase adaptToReferenceWhite(ColorSpaceBase colorSpace) {
		WhitePoint referenceWhite = MathUtils.REFERENCE_WHITE;
		if (UiHelpers.modelEquals(colorSpace.model, 12884901888L)) {
			RgbSpace rgb = (RgbSpace) colorSpace;
			WhitePoint whitePoint = rgb.whitePoint;
			if (!isSameWhitePoint(whitePoint, referenceWhite)) {
				float[] targetXyz = referenceWhite.toXyz();
				// The product is adaptation × rgb.transform, so a color is first mapped by the
				// space's own transform and then adapted to the reference white.
				float[] transform = multiplyMatrix3(
						chromaticAdaptation(ChromaticAdaptations.DEFAULT.matrix, whitePoint.toXyz(), targetXyz), rgb.transform);
				// Name, primaries, transfer functions, value range and transfer parameters are
				// copied from rgb; only the white point and transform change, and -1 is passed
				// last.
				return new RgbSpace(rgb.name, rgb.primaries, referenceWhite, transform, rgb.oetf, rgb.eotf, rgb.minValue,
						rgb.maxValue, rgb.transferParameters, -1);
			}
		}
		return colorSpace;
	}

	/**
	 * Attaches other to throwable as suppressed and never attaches a throwable to itself. Any
	 * exception raised along the way is rethrown unchecked through sneakyThrow.
	 */
	public static void addSuppressedSafely(Throwable throwable, Throwable other) {
		try {
			if (throwable != other) {
				Integer version = RuntimeVersion.MAJOR;
				// A null RuntimeVersion.MAJOR or a version of 19 or more takes the direct call.
				// For example, 18 uses the reflected method instead.
				if ((version != null && version.intValue() < 19 ? 0 : 1) != 0) {
					throwable.addSuppressed(other);
					return;
				}
				// Older runtimes go through the reflected addSuppressed. When that method is null,
				// other is not attached and the method returns quietly.
				Method addSuppressed = SuppressedAccess.ADD_SUPPRESSED;
				if (addSuppressed != null) {
					addSuppressed.invoke(throwable, other);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Returns the bitmap held by image. A null image fails the instanceof test and reaches
	 * Errors.unsupported, after which null is returned.
	 */
	public static final Bitmap unwrapBitmap(BitmapImage image) {
		if (image instanceof BitmapImage) {
			return image.bitmap;
		}
		Errors.unsupported("Unable to obtain android.graphics.Bitmap");
		return null;
	}

	/**
	 * Appends a ClipElement with radius at the end of clip's chain, so it comes after everything
	 * already in clip.
	 */
	public static Modifier clipModifier(Modifier clip, float radius) {
		return clip.then(new ClipElement(radius));
	}

	/**
	 * Waits for every deferred in waitingJobs. An empty list returns EmptyList.INSTANCE at once
	 * without creating a continuation. Otherwise one cancellable continuation collects the
	 * completion nodes, and getResult's value is returned as is.
	 */
	public static final Object awaitAll(ArrayList waitingJobs, ResumeHandle continuation) {
		if (waitingJobs.isEmpty()) {
			return EmptyList.INSTANCE;
		}
		int index = 0;
		// Snapshots the list into an array, so later changes to waitingJobs do not affect this
		// wait.
		DeferredValue[] deferreds = (DeferredValue[]) waitingJobs.toArray(new DeferredValue[0]);
		AwaitAllState awaitState = new AwaitAllState(deferreds);
		CancellableCont cont = new CancellableCont(1, ContinuationUtils.intercepted(continuation));
		cont.initCancellability();
		int length = deferreds.length;
		AwaitNode[] nodes = new AwaitNode[length];
		for (int i = 0; i < length; i++) {
			DeferredValue deferred = deferreds[i];
			((JobHandle) deferred).start();
			AwaitNode node = new AwaitNode(awaitState, cont);
			node.handle = Components.invokeOnCompletion(deferred, true, node);
			nodes[i] = node;
		}
		// The disposer holds the full nodes array, so it is attached only after every node exists.
		DisposeOnCancel disposer = new DisposeOnCancel(nodes);
		for (; index < length; index++) {
			nodes[index].setDisposer(disposer);
		}
		// If the continuation already completed while handlers were being registered, they are
		// disposed immediately; otherwise disposal is tied to cancellation.
		if (!(cont.getState() instanceof NotCompleted)) {
			disposer.disposeAll();
		} else {
			cont.invokeOnCancellation(disposer);
		}
		return cont.getResult();
	}

	/**
	 * For example, a callable with two parameters given three arguments throws "Callable expects 2
	 * arguments, but 3 were provided."
	 */
	public static void checkArgumentCount(CallableRef callable, Object[] args) {
		if (callable.getParameters().size() != args.length) {
			throw new IllegalArgumentException("Callable expects " + callable.getParameters().size() + " arguments, but "
					+ args.length + " were provided.");
		}
	}

	/**
	 * Builds inverse(M) × diag(r) × M, where r is the per-axis ratio of target white to source
	 * white after both are mapped through M. sourceWhite and targetWhite are overwritten in place
	 * with their mapped values, so callers must pass arrays they no longer need.
	 */
	public static final float[] chromaticAdaptation(float[] matrix, float[] sourceWhite, float[] targetWhite) {
		transformVector3(matrix, sourceWhite);
		transformVector3(matrix, targetWhite);
		// For example, mapped whites of (0.9, 1.0, 1.1) and (0.95, 1.0, 1.0) give ratios of about
		// (1.056, 1.0, 0.909). A zero component in the source white yields an infinite ratio.
		float[] ratios = {targetWhite[0] / sourceWhite[0], targetWhite[1] / sourceWhite[1], targetWhite[2] / sourceWhite[2]};
		float[] inverse = invertMatrix3(matrix);
		float ratioX = ratios[0];
		float scaledX = matrix[0] * ratioX;
		float ratioY = ratios[1];
		float scaledY = matrix[1] * ratioY;
		float ratioZ = ratios[2];
		// The new array is diag(r) × M in column-major order: entry k is scaled by the ratio for
		// its row, k mod 3. It is then multiplied on the left by the inverse.
		return multiplyMatrix3(inverse, new float[]{scaledX, scaledY, matrix[2] * ratioZ, matrix[3] * ratioX, matrix[4] * ratioY,
				matrix[5] * ratioZ, ratioX * matrix[6], ratioY * matrix[7], ratioZ * matrix[8]});
	}

	/**
	 * The same object returns true at once. Otherwise x and y must each differ by less than 0.001,
	 * so (0.3127, 0.3290) and (0.3128, 0.3290) count as the same.
	 */
	public static final boolean isSameWhitePoint(WhitePoint first, WhitePoint second) {
		if (first == second) {
			return true;
		}
		return Math.abs(first.x - second.x) < 0.001F && Math.abs(first.y - second.y) < 0.001F;
	}

	/**
	 * Adds to result each classifier in scope that directly extends classDescriptor, and descends
	 * into nested static scopes when recursive is true. The LinkedHashSet drops duplicates and
	 * keeps the order in which classes were first found.
	 */
	public static final void collectImplementations(ClassDesc classDescriptor, LinkedHashSet result, MemberScope scope,
			boolean recursive) {
		for (Declaration declaration : (Collection<Declaration>) SharedHelpers.contributedDescriptors(scope,
				DescriptorFilters.CLASSIFIERS, 2)) {
			if (declaration instanceof ClassDesc) {
				ClassDesc candidate = (ClassDesc) declaration;
				// An expect class is replaced by whatever the scope resolves under its name: a
				// class, the class behind a type alias, or nothing. A class with no such
				// resolution is skipped entirely.
				if (candidate.isExpect()) {
					DescName name = candidate.getName();
					Classifier classifier = scope.getContributedClassifier(name, 13);
					if (classifier instanceof ClassDesc) {
						candidate = (ClassDesc) classifier;
					} else if (classifier instanceof TypeAliasDesc) {
						candidate = ((TypeAliasDesc) classifier).getClassDescriptor();
					} else {
						candidate = null;
					}
				}
				if (candidate == null) {
					continue;
				}
				// Only direct supertypes are checked, using TypeChecks.isSameClassifier against
				// classDescriptor's default type; break stops after the first match, so a class is
				// added at most once per visit.
				for (TypeRef supertype : (Collection<TypeRef>) candidate.getTypeConstructor().getSupertypes()) {
					if (TypeChecks.isSameClassifier(supertype, classDescriptor.getDefaultType())) {
						result.add(candidate);
						break;
					}
				}
				// Recursion enters each candidate's static scope whether or not the candidate
				// matched.
				if (recursive) {
					MemberScope staticScope = candidate.getStaticScope();
					collectImplementations(classDescriptor, result, staticScope, recursive);
				}
			}
		}
	}

	/**
	 * Returns the drawable's own bitmap when its config already matches and no resize is needed;
	 * otherwise it draws the drawable into a new bitmap sized by computeSizeMultiplier. A null or
	 * hardware config counts as ARGB_8888 on both paths, and TargetSize.ORIGINAL means the target
	 * equals the source dimensions.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config, TargetSize size, ScaleMode scale,
			boolean allowInexactSize) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// The fast path needs an exact config match. allowInexactSize then returns the bitmap
			// whatever its size; without it, the bitmap is reused only when the multiplier is
			// exactly 1.0.
			if (bitmap.getConfig() == (config != null && !NodeUtils.isHardwareConfig(config) ? config : Bitmap.Config.ARGB_8888)) {
				if (allowInexactSize) {
					return bitmap;
				}
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				TargetSize original = TargetSize.ORIGINAL;
				if (LayoutUtils.computeSizeMultiplier(width, height,
						AppUiUtils.equalsNullable(size, original) ? bitmap.getWidth() : SizeUtils.toPx(size.width, scale),
						AppUiUtils.equalsNullable(size, original) ? bitmap.getHeight() : SizeUtils.toPx(size.height, scale),
						scale) == 1.0) {
					return bitmap;
				}
			}
		}
		// mutate gives a drawable whose state is not shared, so the bounds changes below do not
		// leak to other users of the same constant state.
		Drawable mutated = drawable.mutate();
		boolean isBitmapDrawable = mutated instanceof BitmapDrawable;
		BitmapDrawable heightSource = null;
		BitmapDrawable widthSource;
		if (isBitmapDrawable) {
			widthSource = (BitmapDrawable) mutated;
		} else {
			widthSource = null;
		}
		Bitmap widthBitmap;
		int width;
		if (widthSource != null && (widthBitmap = widthSource.getBitmap()) != null) {
			width = widthBitmap.getWidth();
		} else {
			width = mutated.getIntrinsicWidth();
		}
		// fall back to 512 px when the drawable has no intrinsic size
		int height = 512;
		// Width and height fall back to 512 independently. For example, a drawable with width 100
		// and no intrinsic height is treated as 100 by 512 before scaling.
		if (width <= 0) {
			width = 512;
		}
		if (isBitmapDrawable) {
			heightSource = (BitmapDrawable) mutated;
		}
		Bitmap heightBitmap;
		int intrinsicHeight;
		if (heightSource != null && (heightBitmap = heightSource.getBitmap()) != null) {
			intrinsicHeight = heightBitmap.getHeight();
		} else {
			intrinsicHeight = mutated.getIntrinsicHeight();
		}
		if (intrinsicHeight > 0) {
			height = intrinsicHeight;
		}
		TargetSize original = TargetSize.ORIGINAL;
		double multiplier = LayoutUtils.computeSizeMultiplier(width, height,
				AppUiUtils.equalsNullable(size, original) ? width : SizeUtils.toPx(size.width, scale),
				AppUiUtils.equalsNullable(size, original) ? height : SizeUtils.toPx(size.height, scale), scale);
		// Both sides use one multiplier, so the aspect ratio is kept up to rounding; for example,
		// 512 by 512 at 0.5 gives 256 by 256.
		int scaledWidth = MathUtils.roundToInt(width * multiplier);
		int scaledHeight = MathUtils.roundToInt(multiplier * height);
		// A Canvas cannot draw into a hardware bitmap, so a null or hardware config is replaced by
		// ARGB_8888, matching the fast-path test.
		Bitmap output = Bitmap.createBitmap(scaledWidth, scaledHeight,
				config == null || NodeUtils.isHardwareConfig(config) ? Bitmap.Config.ARGB_8888 : config);
		// Bounds are saved, set to the output size for drawing, then restored, so the mutated
		// drawable keeps its previous bounds.
		Rect bounds = mutated.getBounds();
		int left = bounds.left;
		int top = bounds.top;
		int right = bounds.right;
		int bottom = bounds.bottom;
		mutated.setBounds(0, 0, scaledWidth, scaledHeight);
		mutated.draw(new Canvas(output));
		mutated.setBounds(left, top, right, bottom);
		return output;
	}

	/**
	 * The five abstract hooks update waiter links, waiter threads, and the listener, value and
	 * waiter fields of FutureState. Any concrete subclass must supply all five.
	 */
	public abstract void putNext(FutureWaiter waiter, FutureWaiter next);

	public abstract void putThread(FutureWaiter waiter, Thread thread);

	public abstract boolean casListeners(FutureState future, FutureListener expect, FutureListener update);

	public abstract boolean casValue(FutureState future, Object expect, Object update);

	public abstract boolean casWaiters(FutureState future, FutureWaiter expect, FutureWaiter update);

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable object is thrown
		// unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...) to
		// show that control ends there.
		throw (T) thrown;
	}
}
