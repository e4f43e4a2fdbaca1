#!/usr/bin/perl
# usage: demacro.pl RESDIR  -- inline <macro> values (aapt from Android 10 predates them)
use strict; use File::Find;
my $dir = shift; my (%m, @files);
find(sub { push @files, $File::Find::name if /\.xml$/ }, $dir);
for my $f (@files) { open my $h, '<', $f or die; local $/; my $s = <$h>;
  while ($s =~ m{<macro name="([^"]+)">(.*?)</macro>}gs) { $m{$1} = $2 } }
exit 0 unless %m;
for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge } }
for my $f (@files) { open my $h, '<', $f or die; local $/; my $s = <$h>; close $h; my $o = $s;
  $s =~ s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
  $s =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f"}ge;
  if ($s ne $o) { open my $w, '>', $f or die; print $w $s; close $w } }
