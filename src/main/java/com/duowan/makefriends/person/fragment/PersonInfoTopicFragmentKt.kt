package com.duowan.makefriends.person.fragment
