#!/usr/bin/env bash
# The start command: builds if needed, then runs the app in its host (Robolectric) from
# SplashActivity with the backend stand-in, playing the steps given. See README.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/run.classpath \
  -Dmdep.includeScope=test -Dmdep.excludeTypes=aar </dev/null
exec java -Djava.library.path=target/native -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/run.classpath)" com.fenvator.stocknews.tools.RunApp "${1:-}"
