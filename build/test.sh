#!/usr/bin/env bash
# Developers' check, outside the Maven build: compiles the named test files (paths under
# src/test/kotlin, with host/ helpers) against a build/check.sh output folder and runs their
# classes under Robolectric, so that a set of files can be tested before it leaves not-in-build.txt
# and several developers can test side by side. Needs one `mvn test-compile` first (the resource APK
# and Robolectric's test config); after a change to src/main/res, run `python3 build/android.py`.
#   build/test.sh OUTDIR TESTFILE...
set -u
cd "$(dirname "$0")/.."
out=$1; shift
m2=${M2_REPO:-$HOME/.m2/repository}
kc=$m2/org/jetbrains/kotlin
compiler=$kc/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar:$kc/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar:$kc/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar:$kc/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$kc/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar:$m2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$m2/org/jetbrains/annotations/13.0/annotations-13.0.jar:$m2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar
[ -s target/run-classpath.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/run-classpath.txt -Dmdep.includeScope=test >/dev/null
cp=$out/classes:target/classes:$(cat target/run-classpath.txt)
rm -rf "$out/test-classes"; mkdir -p "$out/test-classes"
mapfile -t srcs < <(printf '%s\n' "$@" src/test/kotlin/host/*.kt | sort -u)
java -Xmx3g -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -jvm-target 17 -Xnullability-annotations=@android.annotation:warn -nowarn \
  -cp "$cp" -d "$out/test-classes" "${srcs[@]}" 2>&1 | grep -v '^warning:' > "$out/test-kotlin.log"
if grep -q 'error:' "$out/test-kotlin.log"; then cat "$out/test-kotlin.log"; exit 1; fi
classes=()
for f in "$@"; do c=${f#src/test/kotlin/}; classes+=("${c%.kt}"); done
exec java -Xmx4g -Drobolectric.usePreinstrumentedJars=false \
  -cp "$out/test-classes:$cp:target/test-classes" org.junit.runner.JUnitCore "${classes[@]//\//.}"
