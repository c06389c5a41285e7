/*
 * Gathers several small implementations behind one class: an Android typeface picker driven by
 * weight, a binary search that matches domain labels against a sorted newline-separated suffix
 * table, lock-free removal of an item from a shared ordered set held in Registry.ITEMS, a
 * ViewModelProvider builder, fixed answers for subtitle parsing, seeking and lifecycle callbacks,
 * and Java signature enhancement for nullability and mutability. Only toString reads instance
 * state; the other methods work from their arguments and static registries. Signature enhancement
 * starts in enhanceSignatures, which calls resolveParameterType for the receiver, each value
 * parameter and the return type; that gathers the own and overridden types and passes them to
 * resolveTypeWithNullability, whose null result means the type stays as declared. Typeface
 * requests enter through createNamed or createDefault and end in createAndroidTypeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.compose.runtime.RememberObserver;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.flow.MutableStateFlow;
import okhttp3.internal.Util;

public class FontResolver implements TypefaceFactory, RememberObserver, MessageTarget, SymbolSource, CueParserFactory, StreamSeeker, StartPolicy {
    /**
     * Selects the toString text only: 15 and 29 have fixed names and every other value falls back
     * to Object.toString. It is final, so it is fixed by whichever constructor ran: 10 for
     * LoaderOptions, 28 for Context, or the caller's value.
     */
    public final int kind;

    public FontResolver(LoaderOptions options) {
        kind = 10;
        String name = LoaderOptions.name;
        new ConcurrentHashMap<>(3, 1.0F, 2);
    }

    // Binary search over newline-separated suffix rules for the labels starting at labelIndex.
    public static final String binarySearch(byte[] bytes, byte[][] labels, int labelIndex) {
        // The range [low, high) is in byte offsets, not entry indexes; entries vary in length, so
        // each probe can land anywhere inside an entry and must find that entry's bounds before
        // comparing. The table must be sorted by unsigned byte value and end with a newline (byte
        // 10), because the forward scan for an entry's end stops only on a newline.
        int high = bytes.length;
        int low = 0;
        while (low < high) {
            int mid;
            // walk back to the newline that precedes the middle entry
            for (mid = (low + high) / 2; mid > -1 && bytes[mid] != 10; mid--) {}
            // When the backward walk runs off the front (mid == -1) the probe is the first entry
            // and start is 0; when mid already sits on a newline, the entry after that newline is
            // probed.
            int start = mid + 1;
            // offset starts at 1, so the scan assumes each entry holds at least one byte; end ends
            // up on the newline closing the entry, and publicSuffixLength excludes that newline.
            int offset = 1;
            int end;
            while (true) {
                end = start + offset;
                if (bytes[end] == 10) {
                    break;
                }
                offset++;
            }
            int publicSuffixLength = end - start;
            int currentLabelIndex = labelIndex;
            // expectDot makes the next compared byte a '.' (46), joining the labels the way the
            // table writes them; currentLabelByteIndex is set to -1 at a label change so the
            // increment after the dot brings it back to 0 for the new label.
            int expectDot = 0;
            int currentLabelByteIndex = 0;
            int publicSuffixByteIndex = 0;
            int compareResult;
            // Bytes compare as unsigned values until one differs, the entry ends or the last label
            // ends. Example with labels {"co","uk"} from index 0 and entry "co.uk": c and o match,
            // label 0 is used up, a dot is compared against the entry's dot, then u and k match;
            // the entry ends first and the loop leaves with compareResult 0.
            while (true) {
                int labelValue;
                if (expectDot != 0) {
                    labelValue = 46;
                    expectDot = 0;
                } else {
                    byte labelByte = labels[currentLabelIndex][currentLabelByteIndex];
                    labelValue = labelByte & 0xff;
                }
                byte suffixByte = bytes[start + publicSuffixByteIndex];
                // A positive difference means the joined labels sort after this entry, a negative
                // one means they sort before it.
                compareResult = labelValue - (suffixByte & 0xff);
                if (compareResult != 0) {
                    break;
                }
                publicSuffixByteIndex++;
                currentLabelByteIndex++;
                if (publicSuffixByteIndex == publicSuffixLength) {
                    break;
                }
                if (labels[currentLabelIndex].length != currentLabelByteIndex) {
                    continue;
                }
                if (currentLabelIndex == labels.length - 1) {
                    break;
                }
                currentLabelIndex++;
                currentLabelByteIndex = -1;
                expectDot = 1;
            }
            // A negative result skips this block and falls through to high = mid, keeping only the
            // entries before the probe.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    // Moving low past the entry's newline keeps the next midpoint inside later
                    // entries.
                    low = end + 1;
                    continue;
                }
                // A match on the compared prefix is settled by length: the labels' remaining
                // bytes, dots not counted, against the entry's remaining bytes. With entry "co"
                // and labels {"co","uk"} the entry is used up while 2 label bytes remain, so the
                // labels sort later and the search moves right.
                int publicSuffixBytesLeft = publicSuffixLength - publicSuffixByteIndex;
                int labelBytesLeft = labels[currentLabelIndex].length - currentLabelByteIndex;
                currentLabelIndex++;
                int labelCount = labels.length;
                for (; currentLabelIndex < labelCount; currentLabelIndex++) {
                    labelBytesLeft += labels[currentLabelIndex].length;
                }
                // Equal counts mean the entry spells exactly the labels, and it is returned
                // decoded as UTF-8; fewer label bytes than entry bytes means the labels sort
                // first, which falls through to high = mid.
                if (labelBytesLeft >= publicSuffixBytesLeft) {
                    if (labelBytesLeft <= publicSuffixBytesLeft) {
                        Charset charset = StandardCharsets.UTF_8;
                        return new String(bytes, start, publicSuffixLength, charset);
                    }
                    low = end + 1;
                    continue;
                }
            }
            // If the probe was the first entry, mid is -1, so high drops below low and the loop
            // ends.
            high = mid;
        }
        // Reached when no entry equals the joined labels.
        return null;
    }

    public static final MemberSignature signatureOf(String className, String name, String parameters, String returnType) {
        // The descriptor is plain concatenation: className "A", name "f", parameters "I" and
        // returnType "V" give "A.f(I)V", while the name alone also becomes an identifier through
        // Identifiers.of.
        return new MemberSignature(Identifiers.of(name), className + "." + name + "(" + parameters + ")" + returnType);
    }

    // Removes the item from the shared ordered set, retrying until the swap succeeds.
    public static final void unregister(RegisteredItem item) {
        MutableStateFlow<Object> state = Registry.ITEMS;
        MutableStateFlow<Object> current;
        OrderedSet oldSet;
        OrderedSet newSet;
        // Each pass reads a fresh snapshot from Registry.ITEMS and builds the replacement only
        // from that snapshot, so after a failed compareAndSet the removal is recomputed against
        // the value another thread stored.
        do {
            current = Registry.ITEMS;
            oldSet = (OrderedSet) current.getValue();
            LinkMap links = oldSet.links;
            LinkPair itemLinks = (LinkPair) links.get(item);
            // An item with no entry in links is not in the set; newSet stays oldSet and the loop
            // condition ends the loop without any compareAndSet.
            if (itemLinks == null) {
                newSet = oldSet;
            } else {
                // links maps each element to a LinkPair of its neighbours, with
                // Markers.END_OF_CHAIN wherever there is no neighbour, so the map encodes a doubly
                // linked order alongside hashed lookup.
                Object previous = itemLinks.previous;
                Object next = itemLinks.next;
                LinkNode root = links.root;
                // The entry is removed from the map's hash trie by the item's hash (0 for a null
                // item), starting at shift 0. An unchanged root keeps the map as it is, an emptied
                // trie becomes LinkMap.EMPTY, and otherwise the size drops by one.
                LinkNode newRoot = root.remove(item != null ? item.hashCode() : 0, 0, item);
                if (root != newRoot) {
                    if (newRoot == null) {
                        links = LinkMap.EMPTY;
                    } else {
                        links = new LinkMap(newRoot, links.size - 1);
                    }
                }
                Markers endOfChain = Markers.END_OF_CHAIN;
                // Neighbours are re-linked in the map that already lacks the item: previous now
                // points forward to next and next points back to previous, so the chain skips the
                // item.
                if (previous != endOfChain) {
                    LinkPair previousLinks = (LinkPair) links.get(previous);
                    links = links.put(previous, new LinkPair(previousLinks.previous, next));
                }
                if (next != endOfChain) {
                    LinkPair nextLinks = (LinkPair) links.get(next);
                    links = links.put(next, new LinkPair(previous, nextLinks.next));
                }
                // Example for A, B, C: removing B keeps first A and last C and links A to C;
                // removing A makes B the first; removing C makes B the last. Removing the only
                // element leaves both first and last as END_OF_CHAIN.
                Object first = previous != endOfChain ? oldSet.first : next;
                // previous stays the new last element only when the item was the last one
                if (next != endOfChain) {
                    previous = oldSet.last;
                }
                newSet = new OrderedSet(first, previous, links);
            }
        } while (oldSet != newSet && !current.compareAndSet(oldSet, newSet));
    }

    /**
     * Bit 2 of mask selects the source's own options, or NewInstanceFactory for other
     * sources, over defaults. The handler ignores the mask.
     */
    public static ViewModelProvider bind(ViewModelStoreOwner source, ViewModelProvider.Factory defaults, int mask) {
        // Only the value-2 bit of mask is tested, so mask 3 behaves like 2 and mask 1 like 0; with
        // that bit clear the caller's defaults factory is passed on as given.
        ViewModelProvider.Factory options = defaults;
        if ((mask & 2) != 0) {
            if (source instanceof HasDefaultViewModelProviderFactory) {
                options = ((HasDefaultViewModelProviderFactory) source).getDefaultViewModelProviderFactory();
            } else {
                options = ViewModelProvider.NewInstanceFactory.getInstance();
            }
        }
        CreationExtras handler;
        // Creation extras are taken from the source whenever it offers defaults; otherwise the
        // empty CreationExtras singleton is passed.
        if (source instanceof HasDefaultViewModelProviderFactory) {
            handler = ((HasDefaultViewModelProviderFactory) source).getDefaultViewModelCreationExtras();
        } else {
            handler = CreationExtras.Empty.INSTANCE;
        }
        // The provider is bound to the source's ViewModelStore, so view models it creates live in
        // that store.
        return ViewModelProvider.create(source.getViewModelStore(), options, handler);
    }

    public static Typeface createAndroidTypeface(String familyName, Weight weight, int style) {
        // Three outcomes: Typeface.DEFAULT for style 0 with normal weight and no family name,
        // Typeface.create by name when a non-empty family is given, otherwise the platform default
        // face for the computed style. A null and an empty familyName are treated alike.
        if (style == 0 && Equality.areEqual(weight, Weight.NORMAL) && (familyName == null || familyName.length() == 0)) {
            return Typeface.DEFAULT;
        }
        // The platform style int comes from MiscUtils.typefaceStyle combining weight and style; it
        // is only computed once the plain-default shortcut has been ruled out.
        int typefaceStyle = MiscUtils.typefaceStyle(weight, style);
        if (familyName != null && familyName.length() != 0) {
            return Typeface.create(familyName, typefaceStyle);
        }
        return Typeface.defaultFromStyle(typefaceStyle);
    }

    @Override
    public SeekMapInfo createSeekMap() {
        // A new unseekable map is built on each call, so no seek position is ever offered.
        return new UnseekableMap(-9223372036854775807L);
    }

    @Override
    public long read(InputSource input) {
        // Every read consumes nothing and returns -1.
        return -1L;
    }

    @Override
    public Typeface createDefault(Weight weight, int style) {
        // Passing a null family makes createAndroidTypeface choose Typeface.DEFAULT or a
        // default-from-style face.
        return createAndroidTypeface(null, weight, style);
    }

    @Override
    public Typeface createNamed(GenericFamily family, Weight weight, int style) {
        // pick a fallback family suffix from the weight class (weight / 100)
        int weightClass = weight.value / 100;
        String familyName;
        // Weight classes map as follows: 0 to 1 thin, 2 to 3 light, 4 plain sans-serif, 5 medium,
        // 8 to 10 black, and everything else (6, 7, negatives, 11 and above) plain sans-serif.
        // Example: weight 700 gives class 7 and plain sans-serif, weight 900 gives class 9 and
        // sans-serif-black. The chosen name depends only on weight, not on the family argument.
        if (weightClass >= 0 && weightClass < 2) {
            familyName = "sans-serif-thin";
        } else if (2 <= weightClass && weightClass < 4) {
            familyName = "sans-serif-light";
        } else if (weightClass != 4) {
            if (weightClass == 5) {
                familyName = "sans-serif-medium";
            } else if ((6 > weightClass || weightClass >= 8) && 8 <= weightClass && weightClass < 11) {
                familyName = "sans-serif-black";
            } else {
                familyName = "sans-serif";
            }
        } else {
            familyName = "sans-serif";
        }
        int length = familyName.length();
        Typeface typeface = null;
        if (length != 0) {
            // The named face is kept only if it differs from both the default face restyled with
            // the same style and the no-family face for the same weight and style; if it equals
            // either one, plain "sans-serif" with the same weight and style is returned instead.
            Typeface candidate = createAndroidTypeface(familyName, weight, style);
            if (!Equality.areEqual(candidate, Typeface.create(Typeface.DEFAULT, MiscUtils.typefaceStyle(weight, style))) && !Equality.areEqual(candidate, createAndroidTypeface(null, weight, style))) {
                typeface = candidate;
            }
        }
        if (typeface == null) {
            return createAndroidTypeface("sans-serif", weight, style);
        }
        return typeface;
    }

    @Override
    public CueParser create(TrackFormat format) {
        // Any call throws, matching supportsFormat, which answers false for every format.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    /**
     * The RememberObserver callbacks onRemembered, onForgotten and onAbandoned do no work, so
     * remembering or forgetting this object has no effect.
     */
    @Override
    public void onRemembered() {}

    @Override
    public void startSeek(long timeUs) {}

    @Override
    public void onForgotten() {}

    @Override
    public boolean supportsFormat(TrackFormat format) {
        return false;
    }

    // Substitutes by type constructor when the last parameter is captured from an outer declaration, else by index.
    public Substitution createSubstitution(TypeCtor typeConstructor, List arguments) {
        List parameters = typeConstructor.getParameters();
        // An empty parameter list has no last element, so lastOrNull yields null and the indexed
        // branch is used.
        TypeParam lastParameter = (TypeParam) CollectionUtils.lastOrNull(parameters);
        if (lastParameter != null && lastParameter.isCapturedFromOuter()) {
            Iterable iterable = typeConstructor.getParameters();
            // In the captured case each parameter's type constructor is zipped with the argument
            // at the same position, and the pairs become a map keyed by constructor, so lookup
            // goes by constructor instead of by index.
            ArrayList constructors = new ArrayList<>(ListUtils.sizeOrDefault(iterable, 10));
            for (TypeParam parameter : (Iterable<TypeParam>) iterable) {
                constructors.add(parameter.getTypeCtor());
            }
            Map map = MapUtils.toMap(CollectionUtils.zip(constructors, arguments));
            return new MapSubstitution(1, map);
        }
        // Both lists are copied into arrays so parameters and arguments stay paired by position.
        return new IndexedSubstitution((TypeParam[]) parameters.toArray(new TypeParam[0]), (TypeArg[]) arguments.toArray(new TypeArg[0]), false);
    }

    public String describeMethodParameter(Method method, int index) {
        // Positions are reported 1-based: index 0 gives "parameter #1".
        return "parameter #" + (index + 1);
    }

    public TypeRef resolveParameterType(JavaCallable member, AnnotatedCallable typeContainer, boolean isCovariant, ResolverContext context,
            ApplicabilityType applicabilityType, EnhancementInfo predefined, boolean ignoreDeclarationNullability, TypeSelector collector) {
        // The own type and every overridden member's type are produced by the same collector, so
        // this method serves receivers, value parameters and return types alike; override types
        // keep the iteration order of getOverridden.
        SignatureTypeParts parts = new SignatureTypeParts(typeContainer, isCovariant, context, applicabilityType, false);
        TypeRef type = (TypeRef) collector.invoke(member);
        Collection overridden = member.getOverridden();
        Iterable iterable = (Iterable) overridden;
        ArrayList overrideTypes = new ArrayList<>(ListUtils.sizeOrDefault(iterable, 10));
        for (CallableRef override : (Iterable<CallableRef>) iterable) {
            overrideTypes.add((TypeRef) collector.invoke(override));
        }
        return resolveTypeWithNullability(parts, type, overrideTypes, predefined, ignoreDeclarationNullability);
    }

    public TypeRef resolveTypeWithNullability(SignatureTypeParts parts, TypeRef type, List overrides, EnhancementInfo predefined, boolean ignoreDeclarationNullability) {
        // Each type is flattened by parts.flatten into a list of indexed positions, position 0
        // being the head; every override is flattened the same way. For each position, qualifiers
        // from annotations and defaults are merged with those the overrides have at the same
        // index, and the resulting array drives TypeEnhancer.
        Annotatable typeContainer = parts.typeContainer;
        ResolverContext context = parts.context;
        TypeSystem typeSystem = TypeSystem.INSTANCE;
        boolean isCovariant = parts.isCovariant;
        ArrayList indexedThisType = parts.flatten(type);
        ArrayList indexedFromSupertypes = new ArrayList<>(ListUtils.sizeOrDefault(overrides, 10));
        Iterator iterator = overrides.iterator();
        while (iterator.hasNext()) {
            indexedFromSupertypes.add(parts.flatten((TypeMarker) iterator.next()));
        }
        int treeSize;
        computeSize: {
            useFullSize: {
                // a covariant position with any differing override only enhances the head type
                if (isCovariant && !overrides.isEmpty()) {
                    // The loop continues while override types are equal to this type by the type
                    // checker; running out means all are equal and the full size is used, while
                    // the first unequal one sets treeSize to 1.
                    Iterator overrideIterator = overrides.iterator();
                    TypeChecker checker;
                    TypeRef overrideType;
                    do {
                        if (!overrideIterator.hasNext()) {
                            break useFullSize;
                        }
                        TypeMarker marker = (TypeMarker) overrideIterator.next();
                        checker = (TypeChecker) ((JavaComponents) context.components).typeChecker;
                        overrideType = (TypeRef) marker;
                    } while (((TypeCheckerImpl) checker).equalTypes(type, overrideType));
                    treeSize = 1;
                    break computeSize;
                }
            }
            treeSize = indexedThisType.size();
        }
        // Positions past treeSize get no entry in computedResult.
        TypeQualifiers[] computedResult = new TypeQualifiers[treeSize];
        for (int index = 0; index < treeSize; index++) {
            IndexedType indexedType = (IndexedType) indexedThisType.get(index);
            ApplicabilityType applicabilityType = parts.applicabilityType;
            TypeMarker typeMarker = indexedType.type;
            TypeParam typeParameter = indexedType.typeParameter;
            // starts as FORCE_FLEXIBILITY and later holds the combined nullability
            Nullability nullabilityResult = Nullability.FORCE_FLEXIBILITY;
            Nullability nullable = Nullability.NULLABLE;
            Nullability notNull = Nullability.NOT_NULL;
            Mutability mutable = Mutability.MUTABLE;
            Mutability readOnly = Mutability.READ_ONLY;
            TypeQualifiers own;
            computeOwn: {
                // A position with no type whose type parameter's variance code maps to ordinal 1
                // gets TypeQualifiers.NONE and skips all annotation work; a variance code of 0
                // throws a NullPointerException through throw null.
                if (typeMarker == null) {
                    int variance;
                    if (typeParameter != null) {
                        int varianceCode = typeParameter.getVarianceCode();
                        if (varianceCode == 0) {
                            throw null;
                        }
                        variance = VarianceCodes.ordinal(varianceCode);
                    } else {
                        variance = 0;
                    }
                    if (variance == 1) {
                        own = TypeQualifiers.NONE;
                        break computeOwn;
                    }
                }
                int isHeadTypeConstructor;
                // A position with no type parameter counts as a head type constructor; only such
                // positions put the container's annotations in front of the type's own
                // annotations.
                if (typeParameter == null) {
                    isHeadTypeConstructor = 1;
                } else {
                    isHeadTypeConstructor = 0;
                }
                Iterable emptyList = EmptyCollections.LIST;
                Iterable annotations;
                if (typeMarker != null) {
                    annotations = ((TypeRef) typeMarker).getAnnotations();
                } else {
                    annotations = emptyList;
                }
                TypeCtor typeConstructor;
                TypeParam typeParameterForType;
                if (typeMarker != null && (typeConstructor = typeSystem.typeCtorOf(typeMarker)) != null) {
                    typeParameterForType = MiscUtils.typeParameterOf(typeConstructor);
                } else {
                    typeParameterForType = null;
                }
                int isBoundsPosition;
                if (applicabilityType == ApplicabilityType.TYPE_PARAMETER_BOUNDS) {
                    isBoundsPosition = 1;
                } else {
                    isBoundsPosition = 0;
                }
                if (isHeadTypeConstructor != 0) {
                    if (isBoundsPosition == 0) {
                        ((DefaultSettings) ((JavaComponents) context.components).settings).getClass();
                    }
                    Iterable containerAnnotations;
                    if (typeContainer == null || (containerAnnotations = typeContainer.getAnnotations()) == null) {
                        containerAnnotations = emptyList;
                    }
                    annotations = CollectionUtils.plus(containerAnnotations, annotations);
                }
                ((QualifierResolver) ((JavaComponents) context.components).qualifierResolver).getClass();
                // Mutability scan: annotations in neither set are skipped, the first read-only or
                // mutable one sets mutability, repeats keep it, and a conflicting one sets it to
                // null and ends the scan, so read-only followed by mutable yields no mutability at
                // all.
                Iterator annotationIterator = annotations.iterator();
                Mutability mutability = null;
                while (true) {
                    if (annotationIterator.hasNext()) {
                        QualifiedName fqName = QualifierResolver.fqNameOf(annotationIterator.next());
                        Mutability candidate;
                        if (MutabilityAnnotations.READ_ONLY.contains(fqName)) {
                            candidate = readOnly;
                        } else {
                            if (!MutabilityAnnotations.MUTABLE.contains(fqName)) {
                                continue;
                            }
                            candidate = mutable;
                        }
                        if (mutability == null || mutability == candidate) {
                            mutability = candidate;
                            continue;
                        }
                        mutability = null;
                    }
                    // Each annotation gives nullability directly, or else through the qualifier
                    // annotation it resolves to, subject to that annotation's report level,
                    // falling back to the global JSR-305 level; IGNORE drops it and WARN marks the
                    // copied result as for-warning.
                    QualifierResolver resolver = (QualifierResolver) ((JavaComponents) context.components).qualifierResolver;
                    QualifierSelector isForWarning = new QualifierSelector(parts, 1, indexedType);
                    NullabilityInfo found = null;
                    for (Object annotation : annotations) {
                        NullabilityInfo current = resolver.extractNullability(annotation, (Boolean) isForWarning.invoke(annotation));
                        if (current == null) {
                            Object qualifierAnnotation = resolver.resolveQualifierAnnotation(annotation);
                            if (qualifierAnnotation != null) {
                                ReportSeverity level = resolver.resolveReportLevel(annotation);
                                if (level == null) {
                                    level = resolver.state.jsr305.globalLevel;
                                }
                                if (level == ReportSeverity.IGNORE) {
                                    current = null;
                                } else {
                                    NullabilityInfo fromQualifier = resolver.extractNullability(qualifierAnnotation, (Boolean) isForWarning.invoke(qualifierAnnotation));
                                    if (fromQualifier != null) {
                                        current = NullabilityInfo.copyOf(fromQualifier, null, level == ReportSeverity.WARN, 1);
                                    } else {
                                        current = null;
                                    }
                                }
                            } else {
                                current = null;
                            }
                        }
                        // Merging rule: the first result is kept, later empty or equal results
                        // change nothing, a strict result replaces a for-warning one, a
                        // for-warning one never replaces a strict one, and two differing results
                        // of the same kind cancel out, leaving no annotation nullability and
                        // ending the loop.
                        if (found != null) {
                            boolean foundForWarning = found.forWarning;
                            if (current == null || current.equals(found)) {
                                continue;
                            }
                            boolean currentForWarning = current.forWarning;
                            if (currentForWarning && !foundForWarning) {
                                continue;
                            }
                            if (currentForWarning || !foundForWarning) {
                                found = null;
                                break;
                            }
                        }
                        found = current;
                    }
                    if (found != null) {
                        Nullability qualifier;
                        // An annotated NOT_NULL on a type that refers to a type parameter is also
                        // marked definitely-not-null.
                        own = new TypeQualifiers(qualifier = found.qualifier, mutability, qualifier == notNull && typeParameterForType != null, found.forWarning);
                        break;
                    }
                    // Without annotation nullability, defaults apply: nested positions outside
                    // type-parameter bounds look up the TYPE_USE default, all others the caller's
                    // applicability type.
                    ApplicabilityType defaultsType = isHeadTypeConstructor == 0 && isBoundsPosition == 0 ? ApplicabilityType.TYPE_USE : applicabilityType;
                    DefaultQualifierMap defaults = indexedType.defaults;
                    DefaultQualifier defaultQualifier;
                    if (defaults != null) {
                        defaultQualifier = (DefaultQualifier) defaults.byType.get(defaultsType);
                    } else {
                        defaultQualifier = null;
                    }
                    NullabilityInfo boundsNullability;
                    if (typeParameterForType != null) {
                        // Nullability from the bounds of the type parameter this type refers to
                        // takes precedence over the annotation default, and a NOT_NULL bound makes
                        // the result definitely-not-null; a default qualifier can also set that
                        // flag, but only when the type refers to a type parameter.
                        boundsNullability = SignatureTypeParts.boundsNullability(typeParameterForType);
                    } else {
                        boundsNullability = null;
                    }
                    NullabilityInfo defaultNullability;
                    if (boundsNullability != null) {
                        defaultNullability = NullabilityInfo.copyOf(boundsNullability, notNull, false, 2);
                    } else if (defaultQualifier != null) {
                        defaultNullability = defaultQualifier.nullability;
                    } else {
                        defaultNullability = null;
                    }
                    boolean definitelyNotNull = (boundsNullability != null ? boundsNullability.qualifier : null) == notNull || typeParameterForType != null && defaultQualifier != null && defaultQualifier.definitelyNotNull;
                    NullabilityInfo argumentNullability;
                    // For a type-argument position the bounds of the corresponding parameter are
                    // consulted too; a NULLABLE bound is copied through copyOf with
                    // FORCE_FLEXIBILITY as an argument.
                    if (typeParameter != null && (argumentNullability = SignatureTypeParts.boundsNullability(typeParameter)) != null) {
                        if (argumentNullability.qualifier == nullable) {
                            argumentNullability = NullabilityInfo.copyOf(argumentNullability, nullabilityResult, false, 2);
                        }
                    } else {
                        argumentNullability = null;
                    }
                    if (argumentNullability != null) {
                        Nullability argumentQualifier = argumentNullability.qualifier;
                        if (defaultNullability != null) {
                            Nullability defaultQualifierValue = defaultNullability.qualifier;
                            boolean defaultForWarning = defaultNullability.forWarning;
                            boolean argumentForWarning = argumentNullability.forWarning;
                            // The argument's nullability replaces the default when there is no
                            // default, or when the argument is strict and the default is
                            // for-warning; a for-warning argument never replaces a strict default,
                            // and with equal warning status the qualifier with the higher enum
                            // ordinal wins.
                            if ((!argumentForWarning || defaultForWarning) && (!argumentForWarning && defaultForWarning || argumentQualifier.compareTo(defaultQualifierValue) >= 0 && argumentQualifier.compareTo(defaultQualifierValue) > 0)) {
                                defaultNullability = argumentNullability;
                            }
                        } else {
                            defaultNullability = argumentNullability;
                        }
                    }
                    own = new TypeQualifiers(defaultNullability != null ? defaultNullability.qualifier : null, mutability, definitelyNotNull, defaultNullability != null && defaultNullability.forWarning);
                    break;
                }
            }
            ArrayList superQualifiers = new ArrayList<>();
            // Every override contributes qualifiers for the same index; an override whose
            // flattened tree is shorter, or whose position has no type, contributes nothing.
            for (List supertypeTree : (ArrayList<List>) indexedFromSupertypes) {
                IndexedType superType = (IndexedType) CollectionUtils.getOrNull(index, supertypeTree);
                TypeMarker superMarker;
                TypeQualifiers qualifiers;
                if (superType != null && (superMarker = superType.type) != null) {
                    // An override's nullability is read from the type itself, else from its
                    // enhancement; only in the latter case does resolvedNullability differ from
                    // directNullability, which marks those qualifiers as for-warning.
                    Nullability directNullability = SignatureTypeParts.nullabilityOf(superMarker);
                    Nullability resolvedNullability;
                    if (directNullability == null) {
                        TypeRef enhancement = Enhancements.enhancementOf((TypeRef) superMarker);
                        if (enhancement != null) {
                            resolvedNullability = SignatureTypeParts.nullabilityOf(enhancement);
                        } else {
                            resolvedNullability = null;
                        }
                    } else {
                        resolvedNullability = directNullability;
                    }
                    // Mutability comes from PlatformClassMap: a lower-bound class that is a
                    // read-only key gives READ_ONLY, otherwise an upper-bound class that is a
                    // mutable key gives MUTABLE, else none.
                    TypeRef lowerBound = typeSystem.lowerBound(superMarker);
                    Classifier lowerClassifier = lowerBound.getCtor().getDescriptor();
                    ClassDesc lowerClass;
                    if (lowerClassifier instanceof ClassDesc) {
                        lowerClass = (ClassDesc) lowerClassifier;
                    } else {
                        lowerClass = null;
                    }
                    UnsafeQualifiedName lowerName = lowerClass != null ? Descriptors.fqNameUnsafe(lowerClass) : null;
                    Mutability superMutability;
                    if (PlatformClassMap.READ_ONLY_TO_MUTABLE.containsKey(lowerName)) {
                        superMutability = readOnly;
                    } else {
                        Classifier upperClassifier = typeSystem.upperBound(superMarker).getCtor().getDescriptor();
                        ClassDesc upperClass;
                        if (upperClassifier instanceof ClassDesc) {
                            upperClass = (ClassDesc) upperClassifier;
                        } else {
                            upperClass = null;
                        }
                        UnsafeQualifiedName upperName = upperClass != null ? Descriptors.fqNameUnsafe(upperClass) : null;
                        superMutability = PlatformClassMap.MUTABLE_TO_READ_ONLY.containsKey(upperName) ? mutable : null;
                    }
                    boolean definitelyNotNull = typeSystem.isDefinitelyNotNull(superMarker) || ((TypeRef) superMarker).unwrap() instanceof NotNullParamType;
                    qualifiers = new TypeQualifiers(resolvedNullability, superMutability, definitelyNotNull, resolvedNullability != directNullability);
                } else {
                    qualifiers = null;
                }
                if (qualifiers != null) {
                    superQualifiers.add(qualifiers);
                }
            }
            boolean isCovariantHead;
            // Index 0 is the head, and only the head can be a covariant head or a vararg head.
            if (index == 0 && isCovariant) {
                isCovariantHead = true;
            } else {
                isCovariantHead = false;
            }
            int isVarargHead = index == 0 && typeContainer instanceof ValueParam && ((ValueParam) typeContainer).varargElementType != null ? 1 : 0;
            Nullability ownNullability = own.nullability;
            // The first pass uses strict data only, leaving out for-warning override nullabilities
            // and a for-warning own value. An own FORCE_FLEXIBILITY wins outright; otherwise
            // SelectionUtils.select merges the override set with the own value, given NOT_NULL and
            // NULLABLE as candidates and whether this is a covariant head.
            ArrayList superNullabilities = new ArrayList<>();
            for (TypeQualifiers qualifiers : (ArrayList<TypeQualifiers>) superQualifiers) {
                Nullability superNullability;
                if (qualifiers.forWarning) {
                    superNullability = null;
                } else {
                    superNullability = qualifiers.nullability;
                }
                if (superNullability != null) {
                    superNullabilities.add(superNullability);
                }
            }
            Set superNullabilitySet = CollectionUtils.toSet(superNullabilities);
            Nullability ownStrictNullability;
            if (own.forWarning) {
                ownStrictNullability = null;
            } else {
                ownStrictNullability = ownNullability;
            }
            Nullability selectedNullability;
            if (ownStrictNullability == nullabilityResult) {
                selectedNullability = nullabilityResult;
            } else {
                selectedNullability = (Nullability) SelectionUtils.select(superNullabilitySet, notNull, nullable, ownStrictNullability, isCovariantHead);
            }
            // When strict data selects nothing, a second pass also counts for-warning values,
            // unless own nullability is FORCE_FLEXIBILITY, in which case the result stays
            // FORCE_FLEXIBILITY.
            if (selectedNullability == null) {
                ArrayList allNullabilities = new ArrayList<>();
                for (TypeQualifiers qualifiers : (ArrayList<TypeQualifiers>) superQualifiers) {
                    Nullability superNullability = qualifiers.nullability;
                    if (superNullability != null) {
                        allNullabilities.add(superNullability);
                    }
                }
                Set allNullabilitySet = CollectionUtils.toSet(allNullabilities);
                if (ownNullability != nullabilityResult) {
                    nullabilityResult = (Nullability) SelectionUtils.select(allNullabilitySet, notNull, nullable, ownNullability, isCovariantHead);
                }
            } else {
                nullabilityResult = selectedNullability;
            }
            ArrayList superMutabilities = new ArrayList<>();
            for (TypeQualifiers qualifiers : (ArrayList<TypeQualifiers>) superQualifiers) {
                Mutability superMutability = qualifiers.mutability;
                if (superMutability != null) {
                    superMutabilities.add(superMutability);
                }
            }
            // Mutability uses the same selection with MUTABLE and READ_ONLY as candidates and
            // makes no strict or for-warning split.
            Mutability resultMutability = (Mutability) SelectionUtils.select(CollectionUtils.toSet(superMutabilities), mutable, readOnly, own.mutability, isCovariantHead);
            Nullability finalNullability;
            // Declared nullability is dropped entirely when ignoreDeclarationNullability is set,
            // and a NULLABLE result is dropped on a vararg head.
            if (nullabilityResult != null && !ignoreDeclarationNullability && (isVarargHead == 0 || nullabilityResult != nullable)) {
                finalNullability = nullabilityResult;
            } else {
                finalNullability = null;
            }
            boolean resultDefinitelyNotNull;
            computeNotNull: {
                notDefinitelyNotNull: {
                    // Definitely-not-null survives only on a NOT_NULL result and then needs the
                    // flag on the own qualifiers or on at least one override; with no overrides
                    // only the own flag counts.
                    if (finalNullability == notNull) {
                        if (!own.definitelyNotNull) {
                            if (superQualifiers.isEmpty()) {
                                break notDefinitelyNotNull;
                            }
                            Iterator qualifierIterator = superQualifiers.iterator();
                            do {
                                if (!qualifierIterator.hasNext()) {
                                    break notDefinitelyNotNull;
                                }
                            } while (!((TypeQualifiers) qualifierIterator.next()).definitelyNotNull);
                        }
                        resultDefinitelyNotNull = true;
                        break computeNotNull;
                    }
                }
                resultDefinitelyNotNull = false;
            }
            // A kept nullability that came from the second pass differs from the strict selection,
            // and that difference marks the position as for-warning.
            boolean forWarning = finalNullability != null && selectedNullability != nullabilityResult;
            computedResult[index] = new TypeQualifiers(finalNullability, resultMutability, resultDefinitelyNotNull, forWarning);
        }
        // The computed array and the predefined info are wrapped as a per-position qualifier
        // lookup applied to the unwrapped type; enhanceSignatures reads a null result as no
        // change.
        QualifierSelector qualifiersAt = new QualifierSelector(predefined, 0, computedResult);
        boolean forSupertypes = parts.forSupertypes;
        return (TypeRef) TypeEnhancer.enhance(type.unwrap(), qualifiersAt, 0, forSupertypes).type;
    }

    public ArrayList enhanceSignatures(ResolverContext context, Collection members) {
        DescriptorSelectors functionNCheck = DescriptorSelectors.HAS_FUNCTION_N;
        Iterable iterable = (Iterable) members;
        ArrayList result = new ArrayList<>(ListUtils.sizeOrDefault(iterable, 10));
        // Output keeps input order and size: non-Java callables, and Java callables of kind code 2
        // whose original overrides exactly one member, are added unchanged, while the others may
        // be replaced by an enhanced copy.
        for (CallableRef member : (Iterable<CallableRef>) iterable) {
            enhance: {
                if (member instanceof JavaCallable) {
                    JavaCallable callable = (JavaCallable) member;
                    // fake overrides with a single overridden member are left as they are
                    if (callable.getKindCode() != 2 || callable.getOriginal().getOverridden().size() != 1) {
                        // Annotations for default lookup are the member's own plus any module
                        // annotations of a containing LazyClassDesc, wrapped as LazyAnnotation; an
                        // empty combination becomes DefaultSettings.EMPTY_ANNOTATIONS.
                        Classifier containingClassifier = MiscUtils.containingClassifier(member);
                        AnnotationSet annotations;
                        if (containingClassifier == null) {
                            annotations = ((AnnotatedDeclaration) member).getAnnotations();
                        } else {
                            LazyClassDesc lazyClass;
                            if (containingClassifier instanceof LazyClassDesc) {
                                lazyClass = (LazyClassDesc) containingClassifier;
                            } else {
                                lazyClass = null;
                            }
                            List moduleAnnotations;
                            if (lazyClass != null) {
                                moduleAnnotations = (List) lazyClass.moduleAnnotations.getValue();
                            } else {
                                moduleAnnotations = null;
                            }
                            if (moduleAnnotations != null && !moduleAnnotations.isEmpty()) {
                                ArrayList lazyAnnotations = new ArrayList<>(ListUtils.sizeOrDefault(moduleAnnotations, 10));
                                for (JavaAnnotationRef annotation : (List<JavaAnnotationRef>) moduleAnnotations) {
                                    lazyAnnotations.add(new LazyAnnotation(context, annotation, true));
                                }
                                ArrayList combined = CollectionUtils.plus(((AnnotatedDeclaration) member).getAnnotations(), lazyAnnotations);
                                annotations = combined.isEmpty() ? DefaultSettings.EMPTY_ANNOTATIONS : new CompositeAnnotations(0, combined);
                            } else {
                                annotations = ((AnnotatedDeclaration) member).getAnnotations();
                            }
                        }
                        // memberContext carries the defaults from these annotations and is the
                        // base of every per-parameter context below.
                        ResolverContext memberContext = ContextUtils.withDefaults(context, annotations);
                        CallableRef annotationOwner;
                        // For a property, annotations and parameters come from its getter when one
                        // exists and is not default; otherwise from the property itself.
                        if (member instanceof JavaProperty) {
                            PropertyGetter getter = ((JavaProperty) member).getter;
                            annotationOwner = getter;
                            if (annotationOwner == null || getter.isDefault) {
                                annotationOwner = member;
                            }
                        } else {
                            annotationOwner = member;
                        }
                        ReceiverParam receiver = callable.getReceiverParameter();
                        ApplicabilityType valueParameterType = ApplicabilityType.VALUE_PARAMETER;
                        AnnotatedCallable owner;
                        TypeRef receiverType;
                        // A receiver is enhanced like a non-covariant value parameter; its
                        // annotation defaults come from the Java parameter stored under
                        // RECEIVER_ORIGIN_KEY when the owner is a function, else memberContext
                        // alone is used.
                        if (receiver != null) {
                            AnnotatedCallable function;
                            if (annotationOwner instanceof FunctionDesc) {
                                function = (FunctionDesc) annotationOwner;
                            } else {
                                function = null;
                            }
                            ValueParam receiverParameter;
                            if (function != null) {
                                receiverParameter = (ValueParam) function.getUserData(JavaMethod.RECEIVER_ORIGIN_KEY);
                            } else {
                                receiverParameter = null;
                            }
                            DescriptorSelectors receiverSelector = DescriptorSelectors.RECEIVER_TYPE;
                            ResolverContext receiverContext = receiverParameter != null ? ContextUtils.withDefaults(memberContext, receiverParameter.getAnnotations()) : memberContext;
                            owner = annotationOwner;
                            receiverType = resolveParameterType(callable, receiverParameter, false, receiverContext, valueParameterType, null, false, receiverSelector);
                        } else {
                            owner = annotationOwner;
                            receiverType = null;
                        }
                        JavaMethod javaMethod;
                        if (member instanceof JavaMethod) {
                            javaMethod = (JavaMethod) member;
                        } else {
                            javaMethod = null;
                        }
                        PredefinedFunction predefinedFunction;
                        // Predefined enhancement info is looked up only for Java methods, by a
                        // signature string built from the containing class and the method's JVM
                        // descriptor; a miss leaves it null.
                        if (javaMethod != null) {
                            DeclarationRef container = javaMethod.getContainingDeclaration();
                            String signature = SelectionUtils.signature((ClassDesc) container, JvmDescriptors.compute(javaMethod, 3));
                            predefinedFunction = (PredefinedFunction) PredefinedEnhancements.BY_SIGNATURE.get(signature);
                        } else {
                            predefinedFunction = null;
                        }
                        if (predefinedFunction != null) {
                            predefinedFunction.parameterInfos.size();
                            callable.getValueParameters().size();
                        }
                        ((EnhancementState) ((JavaComponents) context.components).enhancementState).getClass();
                        boolean ignoreDeclarationNullability;
                        // Declaration nullability is ignored only when the JSPECIFY level in
                        // EnhancementStates.DEFAULT is STRICT and the member is a function flagged
                        // with erased parameters; the flag reaches value parameters only, not the
                        // receiver or return type.
                        if (EnhancementStates.DEFAULT.levelFor(AnnotationPackages.JSPECIFY) == ReportSeverity.STRICT) {
                            if (member instanceof FunctionDesc && Equality.areEqual(member.getUserData(JavaMethod.ERASED_PARAMETERS_KEY), Boolean.TRUE)) {
                                ignoreDeclarationNullability = true;
                            } else {
                                ignoreDeclarationNullability = false;
                            }
                        } else {
                            ((DefaultSettings) ((JavaComponents) memberContext.components).settings).getClass();
                            ignoreDeclarationNullability = false;
                        }
                        Iterable parameters = owner.getValueParameters();
                        ArrayList parameterTypes = new ArrayList<>(ListUtils.sizeOrDefault(parameters, 10));
                        // Each parameter gets predefined info by its own index, null when absent,
                        // and a context extended with its own annotation defaults.
                        for (ValueParam parameter : (Iterable<ValueParam>) parameters) {
                            EnhancementInfo parameterInfo;
                            if (predefinedFunction != null) {
                                ArrayList parameterInfos = predefinedFunction.parameterInfos;
                                parameterInfo = (EnhancementInfo) CollectionUtils.getOrNull(parameter.index, parameterInfos);
                            } else {
                                parameterInfo = null;
                            }
                            ParameterTypeSelector parameterSelector = new ParameterTypeSelector(17, parameter);
                            parameterTypes.add(resolveParameterType(callable, parameter, false, parameter != null ? ContextUtils.withDefaults(memberContext, parameter.getAnnotations()) : memberContext, valueParameterType, parameterInfo, ignoreDeclarationNullability, parameterSelector));
                        }
                        PropertyDesc property;
                        if (member instanceof PropertyDesc) {
                            property = (PropertyDesc) member;
                        } else {
                            property = null;
                        }
                        // The return type is the one covariant position: FIELD applicability for
                        // Java fields seen as properties, METHOD_RETURN_TYPE otherwise.
                        TypeRef returnType = resolveParameterType(callable, owner, true, memberContext, property != null && PropertyUtils.isJavaField(property) ? ApplicabilityType.FIELD : ApplicabilityType.METHOD_RETURN_TYPE,
                                predefinedFunction != null ? predefinedFunction.returnInfo : null, false, DescriptorSelectors.RETURN_TYPE);
                        TypeRef originalReturnType = callable.getReturnType();
                        UserDataEntry deprecation;
                        // A FunctionN deprecation entry is attached when the return type, the
                        // receiver type or any value parameter type contains a type matched by
                        // HAS_FUNCTION_N; these checks read the original, not the enhanced, types.
                        computeDeprecation: {
                            hasFunctionN: {
                                if (!TypeUtilities.contains(originalReturnType, functionNCheck, null)) {
                                    ReceiverParam originalReceiver = callable.getReceiverParameter();
                                    if (originalReceiver != null ? !TypeUtilities.contains(originalReceiver.getType(), functionNCheck, null) : true) {
                                        List valueParameters = callable.getValueParameters();
                                        noFunctionN: {
                                            if (!valueParameters.isEmpty()) {
                                                Iterator parameterIterator = valueParameters.iterator();
                                                TypeRef parameterType;
                                                do {
                                                    if (!parameterIterator.hasNext()) {
                                                        break noFunctionN;
                                                    }
                                                    parameterType = ((ValueParam) parameterIterator.next()).getType();
                                                } while (!TypeUtilities.contains(parameterType, functionNCheck, null));
                                                break hasFunctionN;
                                            }
                                        }
                                        deprecation = null;
                                        break computeDeprecation;
                                    }
                                }
                            }
                            UserDataKey key = DeprecationKeys.FUNCTION_N;
                            FunctionNDeprecation info = new FunctionNDeprecation();
                            deprecation = new UserDataEntry(key, info);
                        }
                        needsEnhancement: {
                            // A member stays as it is only when nothing changed: no enhanced
                            // receiver, return or parameter type and no deprecation; an empty
                            // parameter list counts as unchanged.
                            if (receiverType == null && returnType == null) {
                                allParametersUnchanged: {
                                    if (!parameterTypes.isEmpty()) {
                                        Iterator typeIterator = parameterTypes.iterator();
                                        do {
                                            if (!typeIterator.hasNext()) {
                                                break allParametersUnchanged;
                                            }
                                        } while ((TypeRef) typeIterator.next() == null);
                                        break needsEnhancement;
                                    }
                                }
                                if (deprecation == null) {
                                    break enhance;
                                }
                            }
                        }
                        // Null results mean unchanged, so they are filled from the original
                        // declaration before the copy is built.
                        if (receiverType == null) {
                            ReceiverParam originalReceiver = callable.getReceiverParameter();
                            receiverType = originalReceiver != null ? originalReceiver.getType() : null;
                        }
                        ArrayList enhancedParameterTypes = new ArrayList<>(ListUtils.sizeOrDefault(parameterTypes, 10));
                        int position = 0;
                        for (Object parameterType : parameterTypes) {
                            int nextPosition = position + 1;
                            // position can only turn negative after int overflow, which is
                            // reported through ListUtils.throwIndexOverflow.
                            if (position < 0) {
                                ListUtils.throwIndexOverflow();
                                throw null;
                            }
                            TypeRef enhancedType = (TypeRef) parameterType;
                            if (enhancedType == null) {
                                // A missing enhanced type takes the original type at the same
                                // position of the callable's own value parameters.
                                enhancedType = ((ValueParam) callable.getValueParameters().get(position)).getType();
                            }
                            enhancedParameterTypes.add(enhancedType);
                            position = nextPosition;
                        }
                        if (returnType == null) {
                            returnType = callable.getReturnType();
                        }
                        // withEnhancedTypes builds the replacement that goes into the result list
                        // in place of the original member.
                        member = callable.withEnhancedTypes(receiverType, enhancedParameterTypes, returnType, deprecation);
                    }
                }
            }
            result.add(member);
        }
        return result;
    }

    public Object invokeDefaultMethod(Method method, Class declaringClass, Object proxy, Object[] args) throws Throwable {
        // Throws AssertionError on every call, whatever the arguments.
        throw new AssertionError();
    }

    @Override
    public String toString() {
        // Kinds 10 and 28, set by the LoaderOptions and Context constructors, have no case here
        // and print Object.toString.
        switch (kind) {
            case 15:
                return "SharingStarted.Lazily";
            case 29:
                return "NULL_VALUE";
            default:
                return super.toString();
        }
    }

    /**
     * No method is taken for a default method.
     */
    public boolean isDefaultMethod(Method method) {
        return false;
    }

    @Override
    public void onAbandoned() {}

    @Override
    public void handleMessage(int messageType, Object message) {}

    @Override
    public int getCueReplacementBehavior(TrackFormat format) {
        return 1;
    }

    public FontResolver(int kind, Object value) {
        this.kind = kind;
    }

    public FontResolver(int kind) {
        this.kind = kind;
    }

    public FontResolver(Context context) {
        // The Context constructor fixes kind at 28.
        kind = 28;
        context.getApplicationContext();
    }
}
