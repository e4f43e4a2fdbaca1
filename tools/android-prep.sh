#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Needs: unzip, perl, awk,
# Debian's aapt2 + framework-res (apt-get install aapt android-framework-res).
#  1. unpacks every AAR Maven resolved (lists written by dependency:build-classpath) into
#     target/aar/x/<group tail>_<file name>/ (the gmavenplus step then puts each classes.jar
#     on the class path);
#  2. copies each AAR's res/, made digestible for the Android-10 aapt2 + API-29 framework-res:
#     drops -vNN folders with NN > 29, inlines <macro>s, renames <attr name="android:lStar"/>;
#  3. aapt2 compile + link: R.java for the app package and the extra packages (same ids),
#     R.txt, resources.ap_; then one R.java per library package from the AAR's R.txt;
#  4. writes com/android/tools/test_config.properties (Robolectric binary resources).
set -euo pipefail
: "${TARGET:?}" "${BASEDIR:?}" "${APP_PACKAGE:?}"
EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FW_API=${FRAMEWORK_API:-29}
AAPT2=${AAPT2:-aapt2}
TOOLS="$(cd "$(dirname "$0")" && pwd)"
A="$TARGET/aar"; GEN="$TARGET/generated-sources/r"; OUT="$TARGET/android"
bash "$TOOLS/select-sources.sh"
mkdir -p "$A/x" "$A/res" "$A/flat" "$TARGET/classes" "$TARGET/test-classes" "$OUT"

split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }
split "$A/main.list" > "$A/main.txt"
split "$A/all.list"  > "$A/all.txt"

# compat res: local stand-ins for framework attrs newer than API 29 that AAR styleables use
mkdir -p "$A/compat/values"
cat > "$A/compat/values/compat_attrs.xml" <<'XML'
<resources>
    <attr name="android_lStar" format="float"/>
</resources>
XML
"$AAPT2" compile --dir "$A/compat" -o "$A/flat/_compat.zip"

FLATS=(); LIBS=()
while read -r aar; do
  # <last group segment>_<file name>, e.g. core_core-1.9.0 (the gmavenplus step uses the same)
  name="$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")_$(basename "$aar" .aar)"; d="$A/x/$name"
  if grep -qxF "$aar" "$A/main.txt"; then main=1; else main=0; fi
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d" "$A/res/$name" "$A/flat/$name.zip"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; touch "$d/.done"
  fi
  [ "$main" = 1 ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -s "$d/R.txt" ] && LIBS+=("$pkg=$d/R.txt")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  if [ ! -f "$A/flat/$name.zip" ]; then
    r="$A/res/$name"; rm -rf "$r"; cp -r "$d/res" "$r"
    for q in "$r"/*; do
      v=$(basename "$q" | grep -oE -- '-v[0-9]+' | tr -dc 0-9 || true)
      if [ -n "$v" ] && [ "$v" -gt "$FW_API" ]; then rm -rf "$q"; fi
    done
    perl "$TOOLS/demacro.pl" "$r"
    { grep -rl 'name="android:lStar"' "$r" || true; } | xargs -r sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar"/>|g'
    "$AAPT2" compile --dir "$r" -o "$A/flat/$name.zip"
  fi
  FLATS+=(-R "$A/flat/$name.zip")
done < "$A/all.txt"

# app resources last, so they override the libraries'
rm -f "$A/flat/_app.zip"
"$AAPT2" compile --dir "$BASEDIR/src/main/res" -o "$A/flat/_app.zip"
rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=(); [ -n "$EXTRA_PACKAGES" ] && EXTRA=(--extra-packages "$EXTRA_PACKAGES")
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
"$AAPT2" link -o "$OUT/resources.ap_" -I "$FW" \
  --manifest "$BASEDIR/src/main/AndroidManifest.xml" \
  --java "$GEN" --custom-package "$APP_PACKAGE" "${EXTRA[@]}" \
  --auto-add-overlay --output-text-symbols "$OUT/R.txt" "${ASSETS[@]}" \
  "$A/flat/_compat.zip" "${FLATS[@]}" -R "$A/flat/_app.zip"

# one R class per library package, with that library's symbols and the app's ids
for lib in "${LIBS[@]}"; do
  pkg=${lib%%=*}; rtxt=${lib#*=}
  case ":$APP_PACKAGE:$EXTRA_PACKAGES:" in *":$pkg:"*) continue;; esac
  out="$GEN/$(echo "$pkg" | tr . /)/R.java"; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; arr[k]=($1=="int[]"); next }
    { k=$2" "$3; if (!(k in val) || seen[k]++) next; body[$2]=body[$2] sprintf("    public static final %s %s = %s;\n", arr[k]?"int[]":"int", $3, val[k]) }
    END { print "package " pkg ";\n\npublic final class R {"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$OUT/R.txt" "$rtxt" > "$out"
done

# Robolectric binary resources: read from the test class path
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
