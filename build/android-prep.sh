#!/usr/bin/env bash
# Android step of the Maven build, run by exec-maven-plugin in generate-sources:
#   build/android-prep.sh <basedir> <build dir> <classes dir> <test classes dir> [extra R packages a:b:c]
#                         [android-all jar]
# Needs: Debian's aapt + android-framework-res (apt-get install aapt android-framework-res), unzip, perl.
# In : <build>/aar-files/{main,test}/**.aar  (every transitive AAR, copied by maven-dependency-plugin)
#      src/main/AndroidManifest.xml, src/main/res, src/main/assets,
#      hand-written src/main/java/**/R$<type>.java (int constants = the resource ids to keep)
# Out: <build>/aar/<group>/<artifact>/          each main AAR unpacked (res/, R.txt, AndroidManifest.xml)
#      <classes dir>/                           classes.jar + libs/*.jar of every main AAR
#      <test classes dir>/                      classes of test-only AARs (androidx.test:monitor ...)
#      <build>/generated-res-public/values/     public.xml + ids.xml made from the hand-written R$ classes
#      <build>/generated-sources/aapt/          R.java for the app package, the extra packages, every AAR
#                                               (AAR R classes hold only the AAR's own R.txt symbols)
#      <build>/robolectric/resources.ap_        resource APK: resources.arsc + compiled XML + assets
#      <build>/robolectric/R.txt                every id aapt assigned
#      <build>/merged-assets/                   app + AAR assets
#      <test classes>/com/android/tools/test_config.properties   (Robolectric reads this)
set -euo pipefail
BASE=$1; OUT=$2; CLASSES=$3; TCLASSES=$4; EXTRA_R=${5:-}; ANDROID_ALL=${6:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/aapt
APK=$OUT/robolectric/resources.ap_
ASSETS=$OUT/merged-assets
AARS=$OUT/aar
PUB=$OUT/generated-res-public
IDRES=$OUT/generated-res-ids

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$AARS" "$OUT/aar-test" "$GEN" "$ASSETS" "$PUB" "$IDRES"
mkdir -p "$AARS" "$GEN" "$ASSETS" "$PUB/values" "$IDRES/values" "$CLASSES" "$OUT/robolectric" "$TCLASSES/com/android/tools"

# 1. unpack AARs (one dir per group/artifact); classes of main AARs into the classes dir,
#    classes of test-only AARs into the test classes dir (their res are not used)
n=0
unpack() { # <aar file> <dir> <classes dir>
  mkdir -p "$2"; unzip -q -o "$1" -d "$2"
  for j in "$2/classes.jar" "$2"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
while IFS= read -r f; do
  rel=${f#"$OUT/aar-files/main/"}
  unpack "$f" "$AARS/$(dirname "$(dirname "$rel")")" "$CLASSES"; n=$((n+1))   # drop the version dir
done < <(find "$OUT/aar-files/main" -name '*.aar' 2>/dev/null | LC_ALL=C sort)
while IFS= read -r f; do
  rel=${f#"$OUT/aar-files/test/"}
  [ -f "$OUT/aar-files/main/$rel" ] && continue
  unpack "$f" "$OUT/aar-test/$(dirname "$(dirname "$rel")")" "$TCLASSES"; n=$((n+1))
done < <(find "$OUT/aar-files/test" -name '*.aar' 2>/dev/null | LC_ALL=C sort)

# 2. AAR res/ is written for aapt2; rewrite the aapt2-only forms that Debian's aapt (v1) rejects:
#    <id name="x"/>                                   -> <item type="id" name="x"/>
#    <attr format="dimension" name="android:foo"/>    -> <attr name="android:foo"/>  (format of a framework attr)
#    <dimen name="x">30%</dimen>                      -> <item type="dimen" name="x" format="fraction">30%</item>
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
  s{<attr((?:\s+(?!format=)[\w:]+="[^"]*")*?)\s+format="[^"]*"((?:\s+[\w:]+="[^"]*")*?\s+name="android:[^"]+")}{<attr$1$2}g;
  s{<attr(\s+name="android:[^"]+")\s+format="[^"]*"}{<attr$1}g;
  s{<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*</dimen>}{<item type="dimen" name="$1" format="fraction">$2</item>}g;'
#    <macro name="m">?attr/x</macro> + "@macro/m" (Material 1.5+) -> the macro's value inlined
perl -e '
  use File::Find; my (%m, @files);
  find(sub { push @files, $File::Find::name if /\.xml$/ && $File::Find::dir =~ m{/res/} }, $ARGV[0]);
  for my $f (@files) { open my $h, "<", $f or die; local $/; my $t = <$h>;
    while ($t =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $m{$1} = $2 } }
  exit 0 unless %m;
  for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge } }
  for my $f (@files) { open my $h, "<", $f or die; local $/; my $t = <$h>; close $h; my $o = $t;
    $t =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
    $t =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"}ge;
    if ($t ne $o) { open $h, ">", $f or die; print $h $t; close $h } }' "$AARS"

# 3. public.xml from the hand-written R$<type> classes: "type name value" per int constant
find "$BASE/src/main/java" -name 'R$*.java' -print0 | xargs -0 -r awk '
  FNR == 1 { t = FILENAME; sub(/.*\/R\$/, "", t); sub(/\.java$/, "", t) }
  /static final int [A-Za-z0-9_]+ *= *[0-9x]/ {
    line = $0; sub(/.*static final int /, "", line); sub(/;.*/, "", line); gsub(/[ \t]/, "", line)
    split(line, kv, "="); print t, kv[1], kv[2] }' | LC_ALL=C sort -u > "$OUT/robolectric/handwritten-ids.txt"
# R field names have "_" where resource names have "." (style AppTheme.Banner -> R.style.AppTheme_Banner):
# map them back using every dotted name declared in the app's and the AARs' values
{ find "$BASE/src/main/res" "$AARS" -path '*/res/values*' -name '*.xml' -print0 \
    | xargs -0 -r grep -ohE 'name="[A-Za-z0-9_]+(\.[A-Za-z0-9_]+)+"' || true; } \
  | sed 's/^name="\(.*\)"$/\1/' | LC_ALL=C sort -u > "$OUT/robolectric/dotted-names.txt"
# Only constants that name a resource which exists (in the app's or an AAR's res) are pinned; an R$
# entry that nothing defines needs no resource. Ids are all declared (ids.xml), so all are pinned.
{ find "$BASE/src/main/res" "$AARS" -path '*/res/*' -type f 2>/dev/null || true; } | perl -ne '
  chomp; my $f = $_; my ($dir, $file) = $f =~ m{/res/([^/]+)/([^/]+)$} or next; (my $t = $dir) =~ s/-.*//;
  if ($t ne "values") { (my $n = $file) =~ s/\..*//; print "$t $n\n"; next }
  open my $h, "<", $f or next; local $/; my $x = <$h>;
  while ($x =~ m{<(string-array|integer-array|array|string|color|dimen|style|bool|integer|plurals|attr|drawable|fraction|item)\b([^>]*?)\bname="([^"]+)"}g) {
    my ($tag, $attrs, $n) = ($1, $2, $3); my $t = $tag;
    $t = "array" if $tag =~ /array$/;
    if ($tag eq "item") { ($t) = $attrs =~ /type="([^"]+)"/ or next }
    print "$t $n\n" }' | LC_ALL=C sort -u > "$OUT/robolectric/defined-res.txt"
awk -v pub="$PUB/values/public.xml" -v ids="$PUB/values/ids.xml" -v pinned="$OUT/robolectric/pinned-ids.txt" '
  function num(s,  i, n) { if (s !~ /^0x/) return s + 0; n = 0; s = tolower(substr(s, 3))
    for (i = 1; i <= length(s); i++) n = n * 16 + index("0123456789abcdef", substr(s, i, 1)) - 1
    return n }
  BEGIN { print "<resources>" > pub; print "<resources>" > ids; printf "" > pinned }
  FILENAME ~ /dotted-names/ { m = $1; gsub(/\./, "_", m); real[m] = $1; next }
  FILENAME ~ /defined-res/ { defined[$1 "/" $2] = 1; next }
  { field = $2; if ($2 in real) $2 = real[$2]
    k = $1 "/" $2; v = num($3)
    if ($1 != "id" && !(k in defined)) next
    if (k in seen) { if (seen[k] != v) { print "conflicting hand-written values for " k > "/dev/stderr"; bad = 1 }; next }
    seen[k] = v
    print $1, field, $3 > pinned
    printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, v > pub
    if ($1 == "id") printf "    <item type=\"id\" name=\"%s\"/>\n", $2 > ids }
  END { print "</resources>" > pub; print "</resources>" > ids; exit bad }' "$OUT/robolectric/dotted-names.txt" "$OUT/robolectric/defined-res.txt" "$OUT/robolectric/handwritten-ids.txt"

# 4. resources: the generated public.xml dir is the base package; app res and then every AAR's res
#    are overlays (left = higher priority), added with --auto-add-overlay
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
S_ARGS=(-S "$PUB" -S "$BASE/src/main/res")
PKGS=(); LIBR=()
[ -n "$EXTRA_R" ] && IFS=: read -r -a PKGS <<< "$EXTRA_R"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"
while IFS= read -r m; do
  d=$(dirname "$m")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
    [ -n "$p" ] && LIBR+=("$p $d/R.txt")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
done < <(find "$AARS" -name AndroidManifest.xml | LC_ALL=C sort)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v -x -F "$app_pkg" | LC_ALL=C sort -u | paste -sd: -)
# aapt (v1) does not accept a reference to an @+id declared in another (later) file:
# declare every id used in any layout/xml/menu/... up front, as the lowest-priority overlay
{ echo '<resources>'
  for ((i=3; i<${#S_ARGS[@]}; i+=2)); do
    find "${S_ARGS[$i]}" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r grep -ohE '"@\+?id/[A-Za-z0-9_.]+"' || true
  done | sed -E 's/^"@\+?id\/(.*)"$/\1/' | LC_ALL=C sort -u | sed 's/.*/    <item type="id" name="&"\/>/'
  echo '</resources>'; } > "$IDRES/values/aapt-ids.xml"
S_ARGS+=(-S "$IDRES")

# Debian's framework-res.apk is Android 10 (API 29). Current AndroidX/Material refer to newer public
# framework resources (android:lStar, @android:color/system_accent1_100, ...): build a stub package
# "android" (id 0x01) holding every public resource of android-all (android.R$*) that API 29 lacks,
# at its real id, and give it to aapt as a second -I. Values are dummies: Robolectric uses the real
# framework at run time; only the ids end up in the app's resource table and R classes.
I_ARGS=(-I "$FW")
STUB=$OUT/android-stub/android-stub.apk
if [ -n "$ANDROID_ALL" ] && [ -f "$ANDROID_ALL" ]; then
  if [ ! -f "$STUB" ] || [ "$ANDROID_ALL" -nt "$STUB" ]; then
    sd=$OUT/android-stub; rm -rf "$sd"; mkdir -p "$sd/res/values"
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$sd/AndroidManifest.xml"
    aapt dump resources "$FW" 2>/dev/null \
      | sed -n 's/^ *spec resource 0x01[0-9a-f]* android:\([a-z]*\)\/\([^:]*\): flags=0x[4-7].*/\1 \2/p' > "$sd/have.txt"
    for t in attr color dimen style string drawable id integer bool array; do
      javap -cp "$ANDROID_ALL" -constants "android.R\$$t" 2>/dev/null \
        | sed -n "s/.*public static final int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/$t \1 \2/p"
    done | awk -v d="$sd/res/values" 'NR == FNR { have[$1 " " $2] = 1; next }
      FNR == 1 { print "<resources>" > (d "/public.xml"); print "<resources>" > (d "/values.xml") }
      { t = $1; n = $2; if (t == "style") gsub(/_/, ".", n)
        if ((t " " n) in have) next
        printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, $3 > (d "/public.xml")
        v = d "/values.xml"
        if (t == "attr") printf "  <attr name=\"%s\"/>\n", n > v
        else if (t == "color") printf "  <color name=\"%s\">#00000000</color>\n", n > v
        else if (t == "dimen") printf "  <dimen name=\"%s\">0dp</dimen>\n", n > v
        else if (t == "string") printf "  <string name=\"%s\"></string>\n", n > v
        else if (t == "style") printf "  <style name=\"%s\" parent=\"\"/>\n", n > v
        else if (t == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", n > v
        else if (t == "bool") printf "  <bool name=\"%s\">false</bool>\n", n > v
        else if (t == "integer") printf "  <integer name=\"%s\">0</integer>\n", n > v
        else if (t == "drawable") printf "  <drawable name=\"%s\">#00000000</drawable>\n", n > v
        else if (t == "array") printf "  <array name=\"%s\"/>\n", n > v }
      END { print "</resources>" > (d "/public.xml"); print "</resources>" > (d "/values.xml") }' "$sd/have.txt" -
    aapt package -f -x -M "$sd/AndroidManifest.xml" -S "$sd/res" -F "$STUB"
  fi
  I_ARGS+=(-I "$STUB")
fi

# (two packages with id 0x01 make aapt print "ResTable_typeSpec entry count inconsistent" and
#  "entry index ... beyond type entryCount" warnings: harmless, filtered)
set +e
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${S_ARGS[@]}" -A "$ASSETS" "${I_ARGS[@]}" \
  -m -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  --output-text-symbols "$OUT/robolectric" -F "$APK" 2> "$OUT/robolectric/aapt.log"
rc=$?; set -e
grep -v -E '^ResourceType W .*(entry count inconsistent|beyond type entryCount|is larger than entry count)|^warning: Package not found for resource #01' "$OUT/robolectric/aapt.log" >&2 || true
[ $rc = 0 ] || { echo "aapt failed ($rc), full log: $OUT/robolectric/aapt.log" >&2; exit $rc; }

# 4b. R classes of the libraries: like the Android Gradle plugin, only the symbols of each AAR's own
#     R.txt, with the final ids from the app's R.txt (aapt's --extra-packages would write the whole
#     table, ~40k lines, for every package: 1M lines of R.java to compile for 25 AARs)
for e in "${LIBR[@]}"; do
  p=${e%% *}; f=${e#* }; dir=$GEN/${p//.//}; mkdir -p "$dir"
  [ -f "$dir/R.txt.in" ] && cat "$f" >> "$dir/R.txt.in" || cp "$f" "$dir/R.txt.in"   # AARs sharing a package
done
for e in "${LIBR[@]}"; do
  p=${e%% *}; dir=$GEN/${p//.//}; [ -f "$dir/R.txt.in" ] || continue
  awk -v pkg="$p" 'NR == FNR { k = $2 " " $3; if ($1 == "int[]") { a = $0; sub(/^[^{]*/, "", a); arr[k] = a } else val[k] = $4; next }
    { k = $2 " " $3; if (k in done) next; done[k] = 1
      if ($1 == "int[]") { if (!(k in arr)) { miss++; next }; v = arr[k]; gsub(/[{}]/, "", v)
        line = "        public static final int[] " $3 " = {" v "};" }
      else { if (!(k in val)) { miss++; next }; line = "        public static final int " $3 " = " val[k] ";" }
      if (!($2 in body)) types[++nt] = $2
      body[$2] = body[$2] line "\n" }
    END { print "package " pkg ";\n\npublic final class R {\n    private R() {}"
          for (i = 1; i <= nt; i++) printf "    public static final class %s {\n        private %s() {}\n%s    }\n", types[i], types[i], body[types[i]]
          print "}"
          if (miss) printf "R for %s: %d symbols of its R.txt are not in the resource table\n", pkg, miss > "/dev/stderr" }' \
    "$OUT/robolectric/R.txt" "$dir/R.txt.in" > "$dir/R.java"
  rm -f "$dir/R.txt.in"
done

# 5. guard: every hand-written constant must equal what aapt assigned (R.txt)
awk 'function num(s,  i, n) { if (s !~ /^0x/) return s + 0; n = 0; s = tolower(substr(s, 3))
       for (i = 1; i <= length(s); i++) n = n * 16 + index("0123456789abcdef", substr(s, i, 1)) - 1
       return n }
     NR == FNR { if ($1 == "int") v[$2 " " $3] = num($4); next }
     { k = $1 " " $2; if (!(k in v)) { print "id missing in aapt output: " k " = " $3; bad++ }
       else if (v[k] != num($3)) { printf "id mismatch: %s hand-written=%s aapt=%d\n", k, $3, v[k]; bad++ } }
     END { exit bad > 0 }' "$OUT/robolectric/R.txt" "$OUT/robolectric/pinned-ids.txt" >&2 \
  || { echo "hand-written R\$ classes disagree with aapt's ids" >&2; exit 1; }

# 6. tell Robolectric where manifest, resource APK and assets are
cat > "$TCLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
echo "android-prep: $n AARs, $((${#S_ARGS[@]}/2)) res dirs, $(wc -l < "$OUT/robolectric/pinned-ids.txt") pinned ids, R.java for $app_pkg${EXTRA:+:$EXTRA} + ${#LIBR[@]} AAR packages -> $APK"
